package sollalor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Test helper: a fresh run folder made from the build's run folder (sollalor.ini, lang_00.ini,
 * lcd.ttf), set as the working directory, with INI, Lang and Config loaded as the programs load
 * them after their product key check. Each test class runs in its own JVM (surefire reuseForks
 * false), so the static state starts clean.
 */
public final class RunFolder {
  /** The build's run folder, the tests' process working directory. */
  public static final Path BUILD_RUN = Paths.get(System.getProperty("user.dir"));

  private RunFolder() {
  }

  /** Makes the folder, writes the given sollalor.ini (null keeps the default) and loads it. */
  public static Path open(String section, String sollalorIni) throws IOException {
    // A new temp folder per call, so no file from an earlier open carries over.
    Path dir = Files.createTempDirectory("sollalor-run");
    for (String name : new String[] {"sollalor.ini", "lang_00.ini", "lcd.ttf"}) {
      Files.copy(BUILD_RUN.resolve(name), dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
    }
    // null keeps the sollalor.ini copied from the build folder.
    if (sollalorIni != null) {
      Files.writeString(dir.resolve("sollalor.ini"), sollalorIni);
    }
    // BUILD_RUN was read when the class loaded, before this line first runs, so it still points at
    // the build folder.
    System.setProperty("user.dir", dir.toString());
    load(section);
    return dir;
  }

  /** Loads sollalor.ini and the language section again, as a restarted program does. */
  public static void load(String section) throws IOException {
    new INI();
    // A nonzero result means the file did not load; failing here stops a test from running on
    // stale static values.
    if (INI.load() > 0) {
      throw new IllegalStateException("sollalor.ini not loaded");
    }
    new Lang();
    if (Lang.load(section) > 0) {
      throw new IllegalStateException("lang_00.ini not loaded");
    }
    new Config();
    Config.LoadConfig();
  }
}

/*
 * Keeps fixed tables of list rows for device states and alarms and mirrors device status bits into
 * a Swing DefaultListModel. Each row is an Object[] of {Boolean, localized text}, built once in
 * the static initializer. checkState and checkAlarms pick a decoding from the static
 * CRielloData.DevType and read bit fields of CRielloData.RIELLO. For each tested bit they add the
 * matching table row when the bit is set and remove it when it is clear, so repeated calls keep
 * the model in line with the latest bits. The add and remove helpers insert and delete the shared
 * row objects themselves, which is what lets the model find them again later.
 */
package sollalor.v.view;

import javax.swing.DefaultListModel;

import sollalor.CRielloData;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.MainWindow;

public class StateList {
	
	/**
	 * Every state row carries Boolean false and every alarm row Boolean true as its first element;
	 * the rows are shared instances that the list model compares by identity.
	 */
	public static final Object[][] statiGPSER=new Object[84][];
	public static final Object[][] statiSENTR=new Object[221][];

	public static final Object[][] allarmiSENTR=new Object[54][];
	public static final Object[][] allarmiGPSER=new Object[116][];

	public static final Object[][] statiXTS =new Object[48][];
	public static final Object[][] allarmiXTS=new Object[48][];
	
	
	
/**********************************************************************************************************************************
*
* 		Inizialializzazione
*
*********************************************************************************************************************************/

static
{
			
	for (int i=0;i<20;i++)
		{
		// Rows 0-19 of statiGPSER and allarmiGPSER use the same texts 332-351 but are separate
		// arrays, so a state row never matches an alarm row in a model.
		statiGPSER[i]=new Object[]{new Boolean(false),Lang.getString(332+i)};
		}

	for (int i=0;i<64;i++)
		{
		// checkState drives rows 20-83 from StatusCodeT bits 0-63.
		statiGPSER[i+20]=new Object[]{new Boolean(false),Lang.getString(684+i)};
		}

	for (int i=0;i<20;i++)
		{
		allarmiGPSER[i]=new Object[]{new Boolean(true),Lang.getString(332+i)};
		}

	for (int i=0;i<96;i++)
		{
		// checkAlarms drives rows 20-115 from StatusCodeT bits 64-159; it never touches rows 0-19.
		allarmiGPSER[i+20]=new Object[]{new Boolean(true),Lang.getString(748+i)};
		}

	// SENTR state texts 111-331. checkState reaches row 220 at most (bit 90 plus 130 on variants
	// 2-3).
	for (int i=0;i<221;i++)
		{
		statiSENTR[i]=new Object[]{new Boolean(false),Lang.getString(111+i)};
		}

	for (int i=0;i<8;i++)
		{
		// Rows 0-7 follow the low byte of MainAlarmCode; rows 8-53 are reached through AlarmCode
		// bits in checkAlarms.
		allarmiSENTR[i]=new Object[]{new Boolean(true),Lang.getString(308+i)};
		}

	for (int i=0;i<46;i++)
		{
		allarmiSENTR[i+8]=new Object[]{new Boolean(true),Lang.getString(352+i)};
		}

	for (int i=0;i<46;i++)
		{
		// Only rows 0-45 are filled, so rows 46 and 47 of both XTS tables stay null; checkAlarms
		// skips indices 44-47 and so never reaches them.
		allarmiXTS[i]=new Object[]{new Boolean(true),Lang.getString(859+i)};
		}

	for (int i=0;i<46;i++)
		{
		statiXTS[i]=new Object[]{new Boolean(false),Lang.getString(859+i)};
		}


	}
	
		
	
	
	
/******************************************************************************************************************************************************************
*
*   										Stati GPSER
*
*****************************************************************************************************************************************************************/	
	
	static void addStateGPSER(DefaultListModel l,int i)
		{
		// contains relies on equals, which for arrays is identity, so only this exact table row
		// matches and each row sits in the model at most once; an index outside the table throws
		// ArrayIndexOutOfBoundsException. Every other add/remove pair below works the same way.
		if (!l.contains(statiGPSER[i])) 
			{
			l.addElement(statiGPSER[i]);
			}
		}

	static void removeStateGPSER(DefaultListModel l,int i)
		{
		// Removal happens only when the row is present; because of the add guard, at most one copy
		// exists to remove.
		if (l.contains(statiGPSER[i])) 
			{
			l.removeElement(statiGPSER[i]);
			}
		}

	/******************************************************************************************************************************************************************
	*
	*   										Stati SENTR
	*
	*****************************************************************************************************************************************************************/	
		
		static void addStateSENTR(DefaultListModel l,int i)
			{
			if (!l.contains(statiSENTR[i])) 
				{
				l.addElement(statiSENTR[i]);
				}
			}

		static void removeStateSENTR(DefaultListModel l,int i)
			{
			if (l.contains(statiSENTR[i])) 
				{
				l.removeElement(statiSENTR[i]);
				}
			}		

	
	
/******************************************************************************************************************************************************************
*
*   										Allarmi GPSER
*
*****************************************************************************************************************************************************************/	

	static void addAlarmGPSER(DefaultListModel l,int i)
		{
		if (!l.contains(allarmiGPSER[i])) 
			{
			l.addElement(allarmiGPSER[i]);
			}
		}

	static void removeAlarmGPSER(DefaultListModel l,int i)
		{
		if (l.contains(allarmiGPSER[i])) 
			{
			l.removeElement(allarmiGPSER[i]);
			}
		}

	/******************************************************************************************************************************************************************
	*
	*   										Allarmi SENTR
	*
	*****************************************************************************************************************************************************************/	

	static void addAlarmSENTR(DefaultListModel l,int i)
			{
			if (!l.contains(allarmiSENTR[i])) 
				{
				l.addElement(allarmiSENTR[i]);
				}
			}

	static void removeAlarmSENTR(DefaultListModel l,int i)
			{
			if (l.contains(allarmiSENTR[i])) 
				{
				l.removeElement(allarmiSENTR[i]);
				}
			}

	
/******************************************************************************************************************************************************************
*
*   										Stati XTS
*
*****************************************************************************************************************************************************************/	

	
	static void addStateXTS(DefaultListModel l,int i)
			{
			if (!l.contains(statiXTS[i])) 
				{
				l.addElement(statiXTS[i]);
				}
			}

	static void removeStateXTS(DefaultListModel l,int i)
			{
			if (l.contains(statiXTS[i])) 
				{
				l.removeElement(statiXTS[i]);
				}
			}
	
/******************************************************************************************************************************************************************
*
*   										ALLARMI XTS
*
*****************************************************************************************************************************************************************/
	
	static void addAlarmXTS(DefaultListModel l,int i)
			{
			if (!l.contains(allarmiXTS[i])) 
				{
				l.addElement(allarmiXTS[i]);
				}
			}

	static void removeAlarmXTS(DefaultListModel l,int i)
			{
			if (l.contains(allarmiXTS[i])) 
				{
				l.removeElement(allarmiXTS[i]);
				}
			}


/**********************************************************************************************	
*
* 		CLASSE DI TEST E AGGIORANMENTO STATI  COMUNE AI VARI DEVICE
* 		
*
*********************************************************************************************/


	public static void checkState(DefaultListModel l,CRielloData SMDEV,int comm_lost)
		{
		
		// A DevType other than the two cases below changes nothing here; XTS states are handled in
		// checkAlarms instead.
		int i = 0;
		switch(CRielloData.DevType)
			{
				case Constants.DEV_RIELLOSENTRY://SENTR
				{
					int typesentr = 0;
					// The variant is the last decimal digit after taking off 3000: Model 3012
					// gives 12 and then 2, and Model 45 gives 5.
					if (CRielloData.RIELLO.Model < 3000)
						{
						typesentr = CRielloData.RIELLO.Model;
						} 
						else 
						{
						typesentr = CRielloData.RIELLO.Model - 3000;
						}

					typesentr = typesentr % 10;

					int textindex;

					// Variants 0-3 map bits 0-95 onto rows 0-95, with some of them remapped.
					// Larger variants use rows 96-191.
					if (typesentr <= 3)
						{
						for (i=0;i<96;i++) 
							{
								if (typesentr <= 1)
									{
									// Variants 0-1 skip bits 65-67 altogether, so those rows are
									// neither added nor removed.
									if (65<=i && i<=67) continue;
									textindex = i;
									}
									else 
									{
									if (i == 67) continue;
									// For variants 2-3, bit 67 is skipped and these five bits use
									// texts 130 rows further on. For example, bit 78 maps to row
									// 208 and bit 90 maps to row 220, the last row.
									if (i == 65 || i == 66 || i == 78 || i == 79|| i == 90)
										{
										textindex = i + 130;
										}
									else
										{
										textindex = i;
										}
									}

									if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode,i)) 
										{
										addStateSENTR(l,textindex);
										}
									else
										{
										removeStateSENTR(l,textindex);
										}												
								}
						}
					else
						{
						for (i=0;i<96;i++) 
							{
							// Bit 75 is skipped; every other bit i maps to row i+96, so bit 0
							// gives row 96 and bit 95 gives row 191.
							if(i==75) continue;
							textindex = i;
							if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode,i)) 
								{
								addStateSENTR(l,textindex + 96); 
								}
								else
								{
								removeStateSENTR(l,textindex + 96);
								}											
							}
						}						
				}
				break;

				case Constants.DEV_RIELLOGPSER://GPSER
					{
					i=0;
					int k=0;
					// k is the status bit for row i. At each multiple of 4 after the first it
					// jumps 4 extra, so rows 0-3 read bits 0-3, rows 4-7 read bits 8-11, rows 8-11
					// read bits 16-19, rows 12-15 read bits 24-27 and rows 16-19 read bits 32-35.
					while(i<20)
						{
						if ((i%4)==0 && k!=0) k+=4;
						if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode,k))
							{
							// Row 12 (bit 24) is never added, yet it is still removed when its bit
							// is clear. The continue advances i and k itself so that the stepping
							// stays aligned.
							if(i==12) {i++;k++;continue;}
							addStateGPSER(l,i);
							}
							else
							{
							removeStateGPSER(l,i);
							}
						i++;k++;
						}

					for (i=0;i<64;i++) 
						{
						if(MainWindow.test_bit(CRielloData.RIELLO.StatusCodeT,i)) 
							{
							addStateGPSER(l,i+20);
							}
							else 
							{
							removeStateGPSER(l,i+20);
							}
						}
					}
				break;
			}
		}

/**********************************************************************************************	
*
* 		CLASSE DI TEST E AGGIORANMENTO ALLARMI  COMUNE AI VARI DEVICE
* 		
*
*********************************************************************************************/


		public static void checkAlarms(DefaultListModel l,CRielloData SMDEV,int comm_lost)
			{
			// Uses the same add-when-set, remove-when-clear pattern as checkState; for XTS it
			// fills both the state and the alarm tables.
			int i=0;
			switch(CRielloData.DevType)
				{
				case Constants.DEV_RIELLOGPSER://GPSER
					{
					i=0;
					int k=0;
					while(i<20)
						{
						if ((i%4)==0 && k!=0) k+=4;
						i++;k++;
						}

					// StatusCodeT bits 64-159 drive alarm rows 20-115; for example, bit 64 gives
					// row 20.
					for (i=0;i<96;i++)
						{
						if (MainWindow.test_bit(CRielloData.RIELLO.StatusCodeT,i+64))
							{
							addAlarmGPSER(l,i+20);
							}
							else
							{
							removeAlarmGPSER(l,i+20);
							}
						}
					}
					break;
					
				case Constants.DEV_RIELLOSENTRY://SENTR
					{
						
						int typesentr = 0;
						// The variant digit is derived exactly as in checkState.
						if (CRielloData.RIELLO.Model < 3000)
						{
						typesentr = CRielloData.RIELLO.Model;
						} 
						else 
						{
						typesentr = CRielloData.RIELLO.Model - 3000;
						}

						typesentr = typesentr % 10;

						for (i=0;i<8;i++)
							{
							// Only the low byte of MainAlarmCode is kept. Bits 0-7 map to rows
							// 0-7, and sign extension on the cast to short leaves those bits
							// unchanged.
							byte status = (byte) (CRielloData.RIELLO.MainAlarmCode);
							if (MainWindow.test_bit((short)status,i)) 
								{
								addAlarmSENTR(l,i);
								}
							else
								{
								removeAlarmSENTR(l,i);
								}
							}

						// For variants 0-3, AlarmCode bits 0-23 map to rows 8-31.
						if (typesentr <= 3)
							{
							for (i=0;i<24;i++) 
								{
								if (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode,i)) 
									{
									addAlarmSENTR(l,i+8); // bit 0-23
									}
									else
									{
									removeAlarmSENTR(l,i+8);
									}												
								}
							}
						else
							{
							for (i=0;i<24;i++) 
								{
								int textindex = 0;
								// Bits 2, 4, 5, 7, 9 and 11 move 22 rows further on, so bit 5
								// gives row 35 instead of 13. Rows top out at 41, and neither
								// branch reaches rows 42-53.
								if (i == 2|| i == 4|| i == 5|| i == 7|| i == 9 ||i == 11)
									{
									textindex = i + 8 + 22;
									}
									else
									{
									textindex = i + 8;
									}
								if (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode,i)) 
									{
									addAlarmSENTR(l,textindex);
									}
									else
									{
									removeAlarmSENTR(l,textindex);
									}											
								}
							}
						
					}
					break;
				case Constants.DEV_XTS://XTS
					{
					int k=0;
					i=0;
					// The bit stepping matches GPSER states: entry i reads bit 8*(i/4) + i%4, so
					// i=13 reads bit 25.
					while(i<48)
						{
						if ((i%4)==0 && k!=0) k+=4;
						// The skip follows the k adjustment and still advances k, so later entries
						// keep their bit positions; skipped entries never enter either list.
						if (i==11||i==21||i==29||i==44||i==45||i==46||i==47) {i++;k++;continue;}
						
						if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode,k)) 
							{
							
							// these bits are states, all others are alarms
							switch(i)
							{
							// A set bit adds only one of the two rows for its index, either the
							// state row or the alarm row.
							case 0:
							case 1:
							case 4:
							case 5:
							case 12:
							case 13:
							case 15:
							case 16:
							case 36:
							case 37:
							case 38:
							case 39:
							case 42:
								addStateXTS(l,i);
							break;
							
							default:
								addAlarmXTS(l,i);
								break;
								}

							}
							else
							{
							// A clear bit removes the entry from both tables, because either one
							// may have been added for it.
							removeStateXTS(l,i);
							removeAlarmXTS(l,i);
							}
						i++;k++;
						}
					}
				}
			}
		}

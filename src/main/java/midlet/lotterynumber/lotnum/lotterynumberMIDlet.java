/*
 * Runs a MIDP lottery-number picker: a splash canvas shows for five seconds, then a form collects
 * a range, a count, a rank value and a sort choice. Run validates the fields, then a worker thread
 * draws numbers from repeatedly reseeded Random generators, keeping a number once it has been
 * drawn rank-value times and is not yet chosen. A ProgressThread polls the shared progress and
 * total fields every 100 ms to move a gauge, and the UI, worker and progress threads coordinate
 * through the volatile generating flag, which Stop clears. The numbers are optionally Shell-sorted
 * and shown space-separated on a result form; caught exceptions switch to the error form.
 */
package midlet.lotterynumber.lotnum;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as the CommandListener for every form, so commandAction tells screens apart only by which
 * Command object arrived.
 */
public class lotterynumberMIDlet extends MIDlet 
							implements CommandListener 
{
	private Display display;
	
	private Command mainExitCommand;
	private Command runCommand;
	
	private Command resultExitCommand;	
	private Command resultBackCommand;
	
	private Command stopCommand;
	
	private Form mainForm;
	private Form resultForm;
	
	private TextField startField;
	private TextField endField;
	private TextField countField;
	private TextField rankField;
	private StringItem resultItem;
	
	// error form and components
	private Form errorForm;
	/**
	 * A single Ticker instance is attached to the main, result, error and processing forms, so its
	 * text scrolls on each of them.
	 */
	private Ticker ticker;
	private String tickerText
			= "Draco-Lottery Produced By Acme Soft Company (web site: http://www.acmesoft.example)";
	
	private StringItem errorItem;
	private Command errorBackCommand;
	
	// progress
	private Form processingForm;
	private Gauge gauge;
	private StringItem processingItem;
	
	/**
	 * Maximum gauge value; updateGauge scales progress/total into the range 0 to limit.
	 */
	private final int limit = 10;
	/**
	 * Written by the worker (numbers found, or sort passes) and read by ProgressThread, paired
	 * with total as the denominator.
	 */
	private int progress;
	private int total;
	
	private SplashCanvas splashCanvas;
	/**
	 * Shared by three threads: generateNumbers sets it before starting ProgressThread, Stop clears
	 * it to end the draw loop, and the worker clears it after a normal finish so ProgressThread
	 * exits.
	 */
	private volatile boolean generating;
	private ChoiceGroup sortChoice;
	/**
	 * Passed to SplashCanvas; only the value "tc" selects the spaced layout, so "en" gives the
	 * plain one.
	 */
	private String language = "en";
	
    public lotterynumberMIDlet() 
	{    	
    	
    }
    
    public void startApp() 
	{
		// Every form, field and command is built here on each startApp call, and each form
		// registers this MIDlet as its listener.
		display = Display.getDisplay(this);
		
		// create all commands
		resultBackCommand = new Command("Back", Command.BACK,1);
		runCommand = new Command("Run", Command.SCREEN,1);
		
		resultExitCommand = new Command("Exit", Command.EXIT,1);		
			
		mainExitCommand = new Command("Exit", Command.EXIT,1);
		errorBackCommand = new Command("Back",Command.BACK,1);
		
		stopCommand = new Command("Stop",Command.STOP,1);
		
		// build error form 
		errorForm = new Form("Error Message");
		
		// draco-lottery main form 
		mainForm = new Form("Draco-Lottery"); 
		
		// processing form
		processingForm = new Form("Draco-Lottery Processing......");
		
		// draco-lottery main form string items and choice items	
		startField = new TextField("Lottery No. Start From:","1", 15, TextField.NUMERIC);
		// NUMERIC text fields still allow an empty string; checkInput catches the parse failure
		// that causes.
		endField = new TextField("Lottery No. End To:","49", 15, TextField.NUMERIC);
		countField = new TextField("Nos. of Lottery No.:","6", 20, TextField.NUMERIC);
		rankField = new TextField("Lottery Rank Value:","1",10,TextField.NUMERIC);
		
		// EXCLUSIVE makes Yes and No mutually exclusive; generateNumbers sorts only when index 0
		// (Yes) is selected.
		sortChoice = new ChoiceGroup("Sort Output Result:",Choice.EXCLUSIVE);
		sortChoice.append("Yes",null);
		sortChoice.append("No",null);
		
		resultItem = new StringItem(null,null);
		errorItem = new StringItem(null,null);
		
		mainForm.addCommand(runCommand);
				
		mainForm.addCommand(mainExitCommand);
		mainForm.setCommandListener(this);
		
		mainForm.append(startField);
		mainForm.append(endField);
		mainForm.append(countField);
		mainForm.append(rankField);
		mainForm.append(sortChoice);
		
		// add ticker in main form
		ticker=new Ticker(tickerText);		
		mainForm.setTicker(ticker);
				
		// result form	
		resultForm = new Form("Result of Lottery No.");
		
		resultForm.append(resultItem);
		resultForm.addCommand(resultBackCommand);
		resultForm.addCommand(resultExitCommand);
		
		// add ticker on result form
		resultForm.setTicker(ticker);
		
		resultForm.setCommandListener(this);
		
		errorForm.addCommand(errorBackCommand);		
		errorForm.append(errorItem);
		
		// add ticker on error form
		errorForm.setTicker(ticker);
		errorForm.setCommandListener(this);
		
		gauge = new Gauge(null, false, limit, 0);
		processingItem = new StringItem(null,null);
		processingForm.append(gauge);
		processingForm.append(processingItem);
		
		processingForm.addCommand(stopCommand);
		
		// add ticker on processing form
		processingForm.setTicker(ticker);
		processingForm.setCommandListener(this);
		
		// Preselects Yes, so results are sorted unless the user changes it.
		sortChoice.setSelectedIndex(0,true);
		
		// splash canvas, 5 secs delay
		splashCanvas = new SplashCanvas(this,display,mainForm,language);		
		// The SplashCanvas constructor already makes itself current; this call repeats it, and
		// showNotify then starts the five-second timer that moves on to mainForm.
		display.setCurrent(splashCanvas);
    }
     
    public void pauseApp() 
	{
    	
    }
    
    public void destroyApp(boolean unconditional) 
	{
    	
    }

	public void commandAction(Command c,Displayable d) 
	{
		// Both Exit commands end the MIDlet the same way; destroyApp does nothing here, so
		// notifyDestroyed is what actually ends it.
		if(c == mainExitCommand || c == resultExitCommand) 
		{
			destroyApp(false);
            notifyDestroyed();
        }
		else if(c == runCommand)
		{
			// On failure checkInput has already put the message in errorItem and shown errorForm,
			// so nothing else is needed here.
			if(checkInput())
			{
				// generate away from the UI thread, so that the processing form shows and Stop is heard
				new Thread()
				{
					public void run()
					{
						String result = generateNumbers();
						
						// If Stop cleared the flag, the main form is already showing, so the
						// partial result is dropped rather than shown.
						if(!generating)
							return;
						// Clearing the flag here makes ProgressThread see it on its next 100 ms
						// poll and end its loop.
						generating = false;
						// notify may only be called by a thread holding the MIDlet's monitor,
						// which is why the update and notify sit inside this block.
						synchronized(lotterynumberMIDlet.this) 
						{
							resultItem.setText(result);
							display.setCurrent(resultForm);
							lotterynumberMIDlet.this.notify();
						}
					}
				}.start();
			}
		}
		else if(c == resultBackCommand)
		{			
			display.setCurrent(mainForm);
		}
		else if(c == errorBackCommand)
		{
			display.setCurrent(mainForm);
		}
		else if(c == stopCommand)
		{
			// Ends the draw loop in generateNumbers at its next test; the worker then returns
			// without replacing this screen.
			generating = false;
			display.setCurrent(mainForm);
		}
	}
	
	// check input data, is it valid data
	private boolean checkInput()
	{		
		// The else-if chain stops at the first failing rule, so only one message is reported;
		// valid is still true at each test, so the trailing && valid terms never change the
		// outcome.
		boolean valid = true;
				
		try
		{			
			// An empty or non-numeric field throws NumberFormatException from any parseInt here,
			// which the catch turns into an error message.
			if(Integer.parseInt(startField.getString())<0)
			{
				errorItem.setText("Lottery starting number can't be < 0 !");
				valid = false;
			}
			else if(Integer.parseInt(endField.getString())<0 && valid)
			{
				errorItem.setText("Lottery ending number can't be < 0 !");
				valid = false;
			}				
			else if(Integer.parseInt(countField.getString())<=0 && valid)
			{
				errorItem.setText("Nos of Lottery can't be <= 0 !");
				valid = false;
			}
			else if(Integer.parseInt(startField.getString()) > 
				Integer.parseInt(endField.getString()) && valid)
			{
				errorItem.setText("Invalid lottery starting and ending value!");
				valid =false;
			}
			else if(Integer.parseInt(countField.getString()) > 
				Integer.parseInt(endField.getString()) - Math.max(Integer.parseInt(startField.getString()) - 1, 0) && valid)
			{
				errorItem.setText("Invalid nos. of lottery value!");
				valid = false;
			}
			else if(Integer.parseInt(rankField.getString()) <= 0 && valid)
			{
				errorItem.setText("Invalid lottery ranking value!");
				valid = false;
			}			
			
			if(!valid)
			{
				display.setCurrent(errorForm);
			}
		}
		catch(Exception error)
		{
			// Any exception, including parse errors, is reported with its message on the error
			// form.
			valid = false;
			errorItem.setText("Error occurs in checkinput: "+error.getMessage());
			display.setCurrent(errorForm);
		}
				
		return valid;
	}
	
	// generate lottery numbers
	// ramdomly
	private String generateNumbers()
	{
		StringBuffer buffer = new StringBuffer();
		// Indexed directly by the drawn number, so the size is end+1 to make index end valid; it
		// counts how often each number has been drawn.
		int[] timesDrawn = new int[Integer.parseInt(endField.getString())+1];
		int i;
		
		// y to get no. of lottery numbers that have already been gotten
		int y = 0;
			
		int numbersCount = Integer.parseInt(countField.getString());
		int startNumber = Integer.parseInt(startField.getString());		
		int endNumber = Integer.parseInt(endField.getString());
		int rankValue = Integer.parseInt(rankField.getString());
		
		
		int targetNumber = 0;
		
		int[] lotteryNumber = new int[numbersCount];

		for (i=0;i<lotteryNumber.length;i++)		
		{
			// Fills unfilled slots with a value no draw can produce, since draws are never below
			// start, which is at least 0; filling with 0 would make containsNumber treat 0 as
			// already chosen.
			lotteryNumber[i]=-999999;
		}
			
		int offset = 7;
		int numTry = 0;
		int batchLimit;
		
		long seedNum = 0;
		Random generator;
		
		try
		{
			// UI calls are made from the worker thread, so the processing form can appear while
			// the UI thread stays free to deliver Stop.
			display.setCurrent(processingForm);
			gauge.setLabel("Generating Lottery.....");
			Thread gaugeThread = new ProgressThread(this,this);
			total = numbersCount;
			progress = 0;
			// Must be set before gaugeThread.start, or ProgressThread could read false on its
			// first check and end at once.
			generating = true;
			gaugeThread.start();	
			
			generator = new Random();
			
			processingItem.setText(null);
												
			// There is no cap on iterations: the loop runs until count distinct numbers have each
			// reached the rank value, or until Stop clears generating.
			while (y < numbersCount && generating)
			{		
				// create seed
				if(numTry <= 0)
					seedNum = createSeed();	
					
				// A small time-dependent seed that feeds only offset and batchLimit; the draw
				// itself uses seedNum below.
				generator.setSeed((System.currentTimeMillis()+seedNum)%47);
				
				// Yields 0 to 12: abs(a) % abs(b) is non-negative and % 13 bounds it; a zero
				// abs(b) throws ArithmeticException, caught below.
				offset = 0+Math.abs(Math.abs(generator.nextInt()) 
							%Math.abs(generator.nextInt())%13);
						 
				// Bounded by % numbersCount, so for a count of 6 it is 0 to 5; it sets how many
				// iterations share one createSeed value.
				batchLimit=0+Math.abs(Math.abs(generator.nextInt()) %
					Math.abs(generator.nextInt())%97%numbersCount);
			
				
				// Reseeding with seedNum restarts the same sequence on each iteration of a batch,
				// so only the skipped offset makes draws in a batch differ.
				generator.setSeed(seedNum);
				
				// shift r seed number
				for(i=0;i<offset;i++)
				{
					generator.nextInt();
				}
				
				//get a core no. for base
				targetNumber = startNumber + Math.abs(generator.nextInt()%endNumber);	
				
				if(targetNumber >= startNumber && targetNumber <= endNumber)
				{
					// Only in-range draws are counted, so the index stays within timesDrawn.
					timesDrawn[targetNumber]++;
					
					// if timesDrawn[] >= rank value, then put the num into lottery
					if(timesDrawn[targetNumber] >= rankValue)
					{					
						// if not exist, then put to lottery list
						if(!containsNumber(targetNumber,lotteryNumber))
						{
							lotteryNumber[y]=targetNumber;
							
							y++;				
							
							// ProgressThread reads this as the numerator of the gauge fraction.
							progress = y;									
						}
					}
				}			
				
				// control generation of a batch of numbers					
				numTry = numTry + 1;				
				// Resetting to 0 makes the next iteration call createSeed, so a fresh seed comes
				// every batchLimit+1 iterations; with batchLimit 0 it is every iteration.
				if(numTry > batchLimit) 
						numTry = 0;	
											
			} // while						
			
			if(sortChoice.getSelectedIndex() == 0)
				lotteryNumber = shellSort(lotteryNumber);		
						
			for (i=0;i<lotteryNumber.length;i++)
			{						
				// Each number gets a trailing space, e.g. "3 17 25 ".
				buffer.append(Integer.toString(lotteryNumber[i]));
				buffer.append(' ');
			}
			
			timesDrawn = null;	
		}
		catch(Exception error)
		{
			errorItem.setText("Error occurs in generateNumber: "+error.getMessage());
			display.setCurrent(errorForm);
		}	
		
		return buffer.toString();
	}
	
	// Create Seed NO.
	private long createSeed()
	{
		int  count;
		long seedNumber,baseNumber;
			
		StringBuffer base  = new StringBuffer();
			
		Random r;
			
		base.append(Integer.toString(Calendar.getInstance().DATE));
		base.append(Integer.toString(Calendar.getInstance().MONTH));
		base.append(Integer.toString(Calendar.getInstance().YEAR));
		base.append(Integer.toString(Calendar.getInstance().HOUR));
		base.append(Integer.toString(Calendar.getInstance().MINUTE));				
		base.append(Integer.toString(Calendar.getInstance().SECOND));	
			
		baseNumber = Long.parseLong(base.toString());
		
		// The seed is reduced mod 365, so r starts from one of a few hundred small seeds that
		// depend on the current millisecond.
		r = new Random(Math.abs((baseNumber+System.currentTimeMillis())%365));	
			
		try
		{			
			// nextInt % 16 is -15 to 15, so its abs picks a case from 0 to 15.
			count = 0 + Math.abs(r.nextInt() % 16);
			switch(count)
			{				
				case 0 :
						base  = new StringBuffer();
				
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
						
						// Each case combines base, r and the clock differently; cases 13 to 15
						// multiply by -1, so seeds may be negative.
						seedNumber = Long.parseLong(base.toString())*Math.abs(r.nextInt());
						
						break;
				case 1 : 
						base  = new StringBuffer();
				
						base.append(Integer.toString(Calendar.getInstance().SECOND));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));						
						base.append(Integer.toString(Calendar.getInstance().YEAR));					
															
						seedNumber = Long.parseLong(base.toString())%Math.abs(r.nextInt());
				
						break;
				case 2 :
						base  = new StringBuffer();
						
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));					
						
						seedNumber = Long.parseLong(base.toString())*System.currentTimeMillis();
					
						break;
				case 3:												
						base  = new StringBuffer();
						
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().SECOND));
						base.append(Integer.toString(Calendar.getInstance().HOUR));				
						base.append(Integer.toString(Calendar.getInstance().MINUTE));

						seedNumber = Long.parseLong(base.toString())*System.currentTimeMillis();
						break;
				case 4:
						base  = new StringBuffer();
								
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
					
						seedNumber = Math.abs(r.nextLong())/Long.parseLong(base.toString());
							
						break;
				case 5: 
						seedNumber=(Math.abs(r.nextLong())%(System.currentTimeMillis()))%Math.abs(r.nextInt());
												
						break;
				case 6:	
						base  = new StringBuffer();
						
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));		
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
					
						seedNumber = Long.parseLong(base.toString())+Math.abs(r.nextLong());						
							
						break;					
				case 7: 
						base  = new StringBuffer();
						
						base.append(Integer.toString(Calendar.getInstance().SECOND));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						
						seedNumber = Math.abs(r.nextLong())/Long.parseLong(base.toString());
						
						break;									
				case 8: seedNumber=(System.currentTimeMillis()+Math.abs(r.nextLong()));					
												
						break;					
				case 9:	
						base  = new StringBuffer();
				
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));		
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
						
						seedNumber = Math.abs(Long.parseLong(base.toString())-Math.abs(r.nextLong()));						
			
						break;
				case 10: 
						seedNumber = Math.abs(r.nextLong())/System.currentTimeMillis();
						
						break;																					
				case 11: seedNumber=Math.abs(r.nextLong())%(Math.abs(r.nextInt()))+(Math.abs(r.nextInt()));
																	
						break;
				case 12: seedNumber = Math.abs(Math.abs(r.nextLong())%(Math.abs(r.nextInt()))%
								(Math.abs(r.nextInt())) - (Math.abs(r.nextInt())));
						
						break;
				case 13: base  = new StringBuffer();
						
						
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));		
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
							
						seedNumber = Long.parseLong(base.toString())*Math.abs(r.nextInt())*-1;
							
						break;
				case 14: base  = new StringBuffer();
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));		
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
					
						seedNumber = Math.abs(r.nextLong())/Long.parseLong(base.toString())*-1L;
						
						break;								
				case 15: 
						base  = new StringBuffer();
						
						base.append(Integer.toString(Calendar.getInstance().SECOND));
						base.append(Integer.toString(Calendar.getInstance().MINUTE));
						base.append(Integer.toString(Calendar.getInstance().HOUR));
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						
						seedNumber = Math.abs(r.nextLong())/Long.parseLong(base.toString())*-1L;
						
						break;		
				default: base  = new StringBuffer();
				
						base.append(Integer.toString(Calendar.getInstance().DATE));
						base.append(Integer.toString(Calendar.getInstance().MONTH));
						base.append(Integer.toString(Calendar.getInstance().YEAR));
						base.append(Integer.toString(Calendar.getInstance().HOUR));		
						base.append(Integer.toString(Calendar.getInstance().MINUTE));				
						base.append(Integer.toString(Calendar.getInstance().SECOND));	
					
						seedNumber = Long.parseLong(base.toString())+System.currentTimeMillis();
						break;						
			}
		}
		catch(Exception error)
		{
			// A zero divisor or modulus in any case throws ArithmeticException and lands here,
			// giving seed 0 after showing the error form.
			seedNumber = 0;
			errorItem.setText("Error occurs in Setup_SeedNo: "+error.getMessage());
			display.setCurrent(errorForm);
		}
		finally
		{
			r = null;
			base = null;
		}
		
		return seedNumber;
    }  	
	
	/**
	 * Linear scan for gotNumber; the caller relies on unfilled slots holding the sentinel so they
	 * never match a real draw.
	 */
	private boolean containsNumber(int gotNumber,int[] array)
	{
		boolean hasValue = false;
		int i;
		
		try
		{
			for(i=0;i<array.length;i++)
			{
				if(array[i]==gotNumber)
				{
					hasValue = true;
					break;
				}
			}
		}
		catch(Exception error)
		{
			hasValue = false;
			errorItem.setText("Error occurs in checkExistNum: "+error.getMessage());
			display.setCurrent(errorForm);
		}
		
		return hasValue;
	}
	
	/** Sort the integers in an array using the Shell's method. 
	*
	* @param     array       the integer array to be sorted.
	*/

	private int[] shellSort(int[] array)
    {
        int n = array.length;
        int inc = n / 2;
        int i, j, key_val;
		int temp_inc = 0;
		int steps = 0;
		
		try
		{
			gauge.setLabel("Sorting Lottery Result.....");
				
			// Counts the halvings of n/4 down to zero to set the gauge total before sorting;
			// progress then rises by one per pass.
			temp_inc = inc / 2;
						
			while (temp_inc >= 1) 
			{
				temp_inc /= 2;
				steps++;		
			} 				
		
			total = steps;
			progress = 0;
						
			while (inc >= 1) 
			{
				for (i = inc; i < n; i++) 
				{
					key_val = array[i];
					j = i;
					// Shifts larger elements right by one gap until key_val's slot is found,
					// keeping each gap-spaced subsequence sorted.
					while ((j >= inc) && (key_val < array[j - inc])) 
					{
						array[j] = array[j - inc];
						j -= inc;
					}
					array[j] = key_val;
				}
			inc /= 2;
			progress++;
			}
		}
		catch(Exception error)
		{
			errorItem.setText("Error occurs in ShellSort: "+error.getMessage());
			display.setCurrent(errorForm);
		}		
		
		return array;
    }

	/**
	 * Repeats full passes swapping adjacent out-of-order pairs until a pass makes no swap,
	 * resetting the gauge to 0 at each pass.
	 */
	private int[] bubbleSort(int[] array)
	{		
		int i = 0;		
		int j = 0;		
		int temp = 0;
		
		boolean swapped = true;			
		
		gauge.setLabel("Sorting Number.....");
		
		try
		{			
			while (swapped) 
			{				
				swapped = false;
				gauge.setValue(0);
				for (i = 0; i < array.length - 1; i++) 
				{						
					if (array[i] > array[i + 1]) 
					{							
						temp = array[i + 1];							
						array[i + 1] = array[i];							
						array[i] = temp;								
						swapped = true;		
					}					
				}
			}				
		}
		catch(Exception error)
		{
			errorItem.setText("Error occurs in SortArray: "+error.getMessage());
			display.setCurrent(errorForm);
		}			
				
		return array;
	}
	
    /**
     * Timer task that, when it fires on the Timer's thread, tells the splash canvas to hand over
     * to its next screen.
     */
    static class DelayTask extends TimerTask 
	{
        private SplashCanvas splash;
        
        private final lotterynumberMIDlet owner;
        
        public DelayTask(lotterynumberMIDlet owner,SplashCanvas splash) 
		{            
			this.owner = owner;
			this.splash = splash;
        }		
		
        public void run() 
		{            			
            splash.showNext();
        }
    }
    
    /**
     * Splash screen that shows a logo and text, then switches to next once a timer scheduled in
     * showNotify fires.
     */
    static class SplashCanvas extends Canvas 
    {
        private Display display;
        private Displayable next;
        private int delay;
        private Timer timer;
		private Image image;
		
		private String language;
        
        private final lotterynumberMIDlet owner;
        
        public SplashCanvas
        				(lotterynumberMIDlet owner,Display display,
        				Displayable next,String language) 
        {
			this.owner = owner;
			this.display = display;
            this.next = next;
			this.language = language;
			
							
			try
			{
				// The image is read from the application's resources; a load failure is swallowed
				// and leaves image null.
				image = Image.createImage
					("/midlet/lotterynumber/lotnum/lottnum32.png");
			}
			catch(Exception error)
			{
				
			}
											
            timer = new Timer();
            
        	// Milliseconds before showNext runs; setDelay can change it before the canvas is
        	// shown.
        	delay = 5000;        	
            display.setCurrent(this);
        
        }
        
        /**
         * Clears to white, centres the logo at the top, then draws the text block starting just
         * below the image height.
         */
        public void paint(Graphics g) 
        {			
			g.setColor(0x00FFFFFF);
			g.fillRect(0,0,getWidth(),getHeight());
			
			g.drawImage(image, getWidth()/2, 0, Graphics.TOP | Graphics.HCENTER);	
			
			if(language.equals("tc"))			
				drawLayoutSpaced(g,image.getHeight());
			else
				drawLayoutPlain(g,image.getHeight());
        }
        
        /**
         * y arrives as the image height; each line is placed one font height below the previous,
         * and the version line is anchored 10 pixels above the bottom edge.
         */
        private void drawLayoutPlain(Graphics g,int y)
        {									
			y = y+2;
			
			g.setColor(0x00FF33CC);	
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_LARGE));			
			            	
            g.drawString("Draco-Lottery",getWidth()/2, y,Graphics.TOP | Graphics.HCENTER);
            
			g.setColor(0x006666FF);
			
			y = y+g.getFont().getHeight()*1;
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));			
			
            g.drawString("Produced By",getWidth()/2, y,Graphics.TOP | Graphics.HCENTER);			

            g.setColor(0x009900CC);
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));						
			
			y = y+g.getFont().getHeight()*1;
			
			g.drawString("Acme Soft Co.",getWidth()/2 , y, Graphics.TOP | Graphics.HCENTER);
			
			
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));						
		
			g.setColor(0x003399FF);			

            g.drawString("Version: "+owner.getAppProperty("MIDlet-Version"),getWidth()/2 , getHeight()-10, Graphics.TOP | Graphics.HCENTER);
		}
		
		/**
		 * Same content as drawLayoutPlain with 5 and 1 extra pixels between lines.
		 */
		private void drawLayoutSpaced(Graphics g,int y)
        {									
			y = y+2;
			
			g.setColor(0x00FF33CC);	
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_LARGE));			
			            	
            g.drawString("Draco-Lottery",getWidth()/2, y,Graphics.TOP | Graphics.HCENTER);
            
			g.setColor(0x006666FF);
			
			y = y+g.getFont().getHeight()+5;
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));			
			
            g.drawString("Produced By",getWidth()/2, y,Graphics.TOP | Graphics.HCENTER);			

            g.setColor(0x009900CC);
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));						
			
			y = y+(g.getFont().getHeight()+1);
			
			g.drawString("Acme Soft Co.",getWidth()/2 , y, Graphics.TOP | Graphics.HCENTER);
			
			
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));						
		
			g.setColor(0x003399FF);			

            g.drawString("Version: "+owner.getAppProperty("MIDlet-Version"),getWidth()/2 , getHeight()-10, Graphics.TOP | Graphics.HCENTER);
		}
		
        /**
         * Runs each time the canvas becomes visible, so the delay counts from when it is shown,
         * not when it was built.
         */
        public void showNotify() 
        {
            timer.schedule(new DelayTask(owner,this), delay);
        }
        
        public void setDelay(int delay) 
        {
            this.delay = delay;
        }
                        
        public void showNext() 
        {
        	// Cancelling the Timer drops pending tasks; a cancelled java.util.Timer cannot
        	// schedule again, so the splash cannot restart its delay afterwards.
        	timer.cancel();
        	display.setCurrent(next);
        }
    }
		
	/**
	 * Polls the owner's progress and total every 100 ms and moves the gauge until generating turns
	 * false.
	 */
	static class ProgressThread extends Thread 
	{
		
		boolean stopped;
		String label;
		MIDlet midlet;
		
		private String text;
		
		private final lotterynumberMIDlet owner;
		
		public void setLabel(String label)
		{
			this.label = label;			
			owner.gauge.setLabel(this.label);			
		}
		
		/**
		 * Scales the fraction into the gauge range; any exception, including a zero total,
		 * switches to the error form.
		 */
		private void updateGauge() 
		{
			int i;			
			i = 0;
			
			try
			{						
				// Integer math truncates: with limit 10, progress 3 and total 6 this gives 5;
				// progress 1 of 6 gives 1.
				i = (owner.limit*owner.progress)/owner.total;
				
				// for user friendly GUI, set value for gauge
				owner.gauge.setValue(i);								
			}
			catch(Exception error)
			{
				owner.errorItem.setText("Error occurs in GetGaugeValue: "+error.getMessage());
				owner.display.setCurrent(owner.errorForm);
			}
		}
		
		public ProgressThread(lotterynumberMIDlet owner, MIDlet midlet)
		{
			this.owner = owner;
			stopped = false;
			this.midlet = midlet;
		}
		
		public void run() 
		{
			// stopped is set only from the generating flag, so the thread keeps polling for as
			// long as the worker's flag stays set.
			while (!stopped) 
			{
				if(!owner.generating)
					stopped = true;
				else	
					updateGauge();				
				
				try
				{								
					// The 100 ms sleep paces gauge updates; an interrupt only shortens one wait.
					Thread.sleep(100);				
				}
				catch (InterruptedException e) 
				{

				}
			}  					
		}  
	} 		
}

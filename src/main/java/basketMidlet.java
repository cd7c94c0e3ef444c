/*
 * Runs the BasketCanvas game and keeps an eight-place high-score table in the parallel name and
 * scores arrays, ordered highest first and stored as record 1 of the "SCORE" record store. The
 * table is loaded before the canvas is built. At a game's end verifyScore either returns to the
 * menu or asks for a name. OK with a name inserts the score with sort, saves it with setHighScore
 * and returns to the menu, while CANCEL returns without saving.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class basketMidlet extends MIDlet implements CommandListener {

		private Display display;     
		private BasketCanvas game;
	public String[] name ={" - "," - "," - "," - "," - "," - "," - "," - "};
	public int[] scores = {0,0,0,0,0,0,0,0};
	public TextBox textbox;
	public Command ok,cancel;
	public String name_entered;
	public int score_taken;
	public RecordStore rs;
 
		public basketMidlet() {
		display = Display.getDisplay(this);		
		getHighScores(); 
	        game = new BasketCanvas(this);
		}                                

		public void startApp() {
			display.setCurrent(game); 
		}
	
		public void pauseApp() {

		}

		public void destroyApp(boolean unconditional) {
			notifyDestroyed();
		}
	
		public void Mainmenu(){
     	  		game.inMenu = true;
	  	  	game.gameInProgress = false;
      		  	game.menuState = 1;
	  		game.frameMode = 0;
		  	game.shotCompleted = 0;	  	
			game.currentLevel = 0;
			// Showing the canvas again while it is shown hides it first, and hideNotify would offer CONTINUE.
   			if (display.getCurrent() != game)
   				display.setCurrent(game);
		}
	
	public void scoreEntry(){
	// The name field takes at most 10 characters; constraint 0 allows any text.
	textbox = new TextBox("Enter Your Name","",10,0);
	textbox.setTicker(new Ticker("You Got High Score!"));
	ok= new Command("OK",Command.OK,1);
	cancel = new Command("CANCEL",Command.CANCEL,1);
	textbox.addCommand(ok);
	textbox.addCommand(cancel);
	textbox.setCommandListener(this);
	display.setCurrent(textbox);
	}

public void commandAction(Command command, Displayable  displayable) { 

	if(command == ok) {
		// An empty name leaves the box showing, so OK does nothing until text is typed.
		if ((textbox.getString()!=null) && (textbox.getString().length()>0)){
			name_entered = textbox.getString();
			// The commands and the box are dropped, so the next high score builds fresh ones.
			textbox.removeCommand(ok);			
			textbox.removeCommand(cancel);
			ok = null;
			cancel = null;
			textbox = null;
			sort();
			setHighScore();
   			Mainmenu();
		}
	} else if(command == cancel) {
			textbox.removeCommand(ok);			
			textbox.removeCommand(cancel);  
			ok = null;
			cancel = null;
			textbox = null;
   			Mainmenu();
	}
}	

	public void verifyScore(int score){
		// scores[7] is the lowest entry, and a score must beat it strictly: 50 against a lowest 50
		// goes straight to the menu.
		if(score> scores[7]){ 
			score_taken=score;
			scoreEntry();

		}else{
			Mainmenu();
		}
	}

	// Puts the new score in the last slot and bubbles it up to its place.
	public void sort(){

		int temp;
		String hold;
		final int last =7 ;

		if(score_taken>scores[last]){
			scores[last] = score_taken;
			name[last] = name_entered;
			for(int i = last; i>0;i--){
		
				// Each swap moves score_taken up one slot, and once it is not larger, i=0 ends the
				// loop. With [90,70,50,40,30,20,10,5] and 60, it climbs to index 2 and stops below
				// 70, and a tie stays below the older entry.
				if(scores[i]>scores[i-1]){
					
					temp = score_taken;
					hold = name_entered;
				
					scores[i] = scores[i-1];
					name[i] = name[i-1];

					scores[i-1] = temp;
					name[i-1]=hold;
				}
			else i=0;
			}
		}
	}
	
	public void getHighScores(){
		byte b[];
		
		try{

		 rs = RecordStore.openRecordStore("SCORE",true);
		  
		 // A new store gets the default entries, written as an int then a UTF string per slot, as
		 // its first record, id 1.
		 if (rs.getNumRecords() == 0){


			ByteArrayOutputStream baos = new ByteArrayOutputStream(60);
			DataOutputStream dos = new DataOutputStream(baos);
                
			for(int i=0; i < 8 ; i++){          
				dos.writeInt(scores[i]);	
				dos.writeUTF(name[i]);
			}
		
			dos.flush();
			dos.close();

			byte b1[] = baos.toByteArray();
			baos.close();
			rs.addRecord(b1,0,b1.length);
    		}	    
    		else{                                                                                                                                                                                                              

			// Reads back in the same int-then-UTF order that the writers use.
			b = rs.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(b,0,b.length);         
			DataInputStream dis = new DataInputStream(bais);
                
			for(int i = 0; i < 8; i++){
				scores[i]= dis.readInt();
				name[i] = dis.readUTF();
			}
		                
			dis.close();
		}

		rs.closeRecordStore();
	
		} catch(Exception e){
			// Failures are only printed; the arrays keep whatever was loaded before the error.
			System.out.println(" ERROR  :"+e);
		}
	}
	
	public void setHighScore(){
		try{

		rs = RecordStore.openRecordStore("SCORE",true);

		ByteArrayOutputStream  baos = new ByteArrayOutputStream(60);
		DataOutputStream dos = new DataOutputStream(baos);

		for(int i=0; i<8;i++){
			dos.writeInt(scores[i]);
			dos.writeUTF(name[i]);
		}

		dos.flush();
		dos.close();

		byte b[] = baos.toByteArray();
		baos.close();
		// Overwrites record 1; if it does not exist, setRecord throws and the save is lost apart
		// from the printed error.
		rs.setRecord(1,b,0,b.length);
		rs.closeRecordStore();

		}catch(Exception e){
			System.out.println(" ERROR  :"+e);
		}
	}
}

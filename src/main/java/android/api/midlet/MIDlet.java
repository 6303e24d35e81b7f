/*
 * Base Android activity for a game. It makes the window full-screen, title-less and kept on, and
 * stores itself in a static field. It then forwards lifecycle and key events to four abstract
 * hooks that a subclass implements. By the Android lifecycle, onResume follows onCreate, so
 * initGame runs twice at launch and again on every return to the foreground. pauseGame runs before
 * super.onPause, and each key-up is consumed.
 */
package android.api.midlet;

import game.AppLifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import dalvik.system.VMRuntime;

public abstract class MIDlet extends Activity {
    /**
     * Set in onCreate before initGame runs; SaveFile reads it to reach the app's private file
     * storage.
     */
    public static MIDlet instance;
    
    public final boolean openUri(String uri) {
		Uri parsed = Uri.parse(uri);
		// A "tel:" URI opens the dialer with the number filled in rather than placing a call; any
		// other scheme goes to ACTION_VIEW.
		String action = uri.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
		startActivity(new Intent(action, parsed));
		// Returns false on every call, whatever activity handled the intent.
		return false;
	}
    
    
    public abstract void setupGame();
    public abstract boolean handleKeyPress(int keyCode);
    public abstract void initGame();
    public abstract void pauseGame();
    


	//handle orentation change
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    try{
	        // The super call must come first, since Android checks that it was made; the rest only
	        // logs the new orientation, and the catch drops any exception.
	        super.onConfigurationChanged(newConfig);  
	        
	        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )  
	        {
	            Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
	        }
	        else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )  
	        {
	            Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
	        }
	    }catch(Exception e){
	    }
	}    
	//end orentation change
	
	@Override    
	protected void onCreate(Bundle savedInstanceState)
	{
        // These heap hints are set before super.onCreate, so they apply before any game setup
        // allocates.
        VMRuntime.getRuntime().setMinimumHeapSize(16 * 1024 * 1024);	//预先设置堆栈大小
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

		super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//final window fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
 		//set activity no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		//no window background to save resources
 		getWindow().setBackgroundDrawable(null);

 		// Assigned before initGame so that code run from the hook can already use MIDlet.instance.
 		instance = this;
 		this.initGame();
        
        AppLifecycle.onActivityCreated();
	}
	
    @Override
    protected void onDestroy() {

        AppLifecycle.onActivityDestroyed();
    	
    	super.onDestroy();
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event){   //重载按键监听
		// The subclass decides; returning false passes the key on to the activity's default
		// handling.
		return handleKeyPress(keyCode);
	}  
	@Override  
	public boolean onKeyUp(int keyCode, KeyEvent event){   //重载按键监听
		// Every key-up is reported as handled, so no default key-up handling runs.
		return true;
	}
	
	@Override
	protected void onPause(){
		
		// Runs while the activity is still resumed, before the framework pauses it.
		pauseGame();
		
		super.onPause();
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("keke ","onRestart");

    }	
	
	@Override
	protected void onResume() {
		super.onResume();

		// Also runs after onCreate, so initGame must tolerate repeated calls.
		initGame();

        //通知：游戏回到前台
        AppLifecycle.onActivityResumed();

        Log.i("keke ","onResume");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        Log.i("keke ","onStart");
    }


	
	@Override
	protected void onStop() {

		super.onStop();
        Log.i("keke ","onStop");
	}
 
}

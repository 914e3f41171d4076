/*
 * A service that copies the device log into a file on external storage. onCreate deletes the
 * previous file and clears the log buffer. onStart, reached through the default onStartCommand,
 * starts a single reader thread that runs logcat and appends each line to the file. The thread
 * stops once the break flag is set, either by onDestroy or by a bound client calling setLogBreak,
 * and every access to that flag holds the same lock.
 */
package jp.obririx;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class LogcatService extends Service
{
	private String LOG_TAG = "LogcatService";
	private IBinder mBinder = new LogcatServiceBinder();
	private Thread mThread = null;
	private Object mObjThreadBreak = new Object();
	private boolean mThreadBreak = false;
	private int mParentPId = 0;
	
	private String mFilename;
	
	private class LogcatServiceBinder extends ILogcatService.Stub
	{
		@Override
		public void setParentPId(int pid)
		{
			mParentPId = pid;
		}

		@Override
		public void setLogBreak()
		{
			synchronized (mObjThreadBreak)
			{
				mThreadBreak = true;
			}
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		mFilename = Environment.getExternalStorageDirectory().getPath();
		mFilename += "/PesActionMobile/DebugOutput/logcat.log";
		
		File file = new File(mFilename);
		// The directories are created first and any old log is deleted, so after each service
		// creation the appending reader starts from an empty file.
		file.getParentFile().mkdirs();
		if(file.exists())
		{
			file.delete();
		}
		
		// clear logcat
		try
		{
			// logcat -c empties the log buffer, so the file holds only lines logged from here on;
			// a failure to run it is ignored.
			java.lang.Runtime.getRuntime().exec( new String[]{ "logcat", "-c" } );
		}
		catch(Exception e){}
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);

		if( mThread == null )
		{
			//create the thread
			mThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					BufferedReader reader = null;
					java.lang.Process process = null;
					try
					{
						process = java.lang.Runtime.getRuntime().exec( new String[]{ "logcat", "-v", "time", "*:V" } );
						reader = new BufferedReader( new InputStreamReader( process.getInputStream() ), 1024 );
						for( ;; )
						{
							synchronized (mObjThreadBreak)
							{
								// The flag is checked only between lines, so while readLine is
								// blocked the thread cannot end before the next log line arrives.
								if(mThreadBreak)break;
							}
							
							String LogLine;
							LogLine = reader.readLine();
							// null: the logcat process has ended
							if(LogLine==null)break;
							if(LogLine!=null && LogLine.length() != 0)
							{
								File LogFile = new File(mFilename);

								PrintWriter printWriter = null;
								try
								{
									// The file is reopened in append mode and closed for every
									// line, so each line is on disk once it has been written.
									FileOutputStream fileOutputStream = new FileOutputStream( LogFile , true );
									printWriter = new PrintWriter( new OutputStreamWriter( fileOutputStream, "UTF-8" ) );
									printWriter.println(LogLine);
								}
								catch (Exception e) {}
								finally
								{
									if (null != printWriter) printWriter.close();
								}
							}
							else
							{
								// wait for log buffer fill
								try
								{
									// An empty line makes the loop sleep 200 ms before reading
									// again.
									Thread.sleep(200);
								}
								catch (InterruptedException e) {}
							}
						}
					}
					catch (IOException e) {}
					finally
					{
						try
						{
							if (null != reader) reader.close();
						}
						catch (IOException ex) {}
						if (null != process) process.destroy();
					}
				}
			});

			mThread.start();
		}
	}
	
	@Override
	public void onDestroy()
	{
		synchronized (mObjThreadBreak)
		{
			mThreadBreak = true;
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The default onStartCommand calls onStart, which is what starts the thread;
		// START_NOT_STICKY tells the system not to recreate the service after its process is
		// killed.
		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;
	}
}

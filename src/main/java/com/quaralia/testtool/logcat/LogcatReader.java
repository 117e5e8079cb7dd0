package com.quaralia.testtool.logcat;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs logcat in an AsyncTask and gathers parsed lines into pendingLines. Once a second it hands
 * them to the Handler as one MSG_LOG_BATCH, and roughly every other tick it also sends
 * MSG_SCROLL_CHECK. Each settings change restarts the process, because the settings are fixed into
 * the command line.
 */
public class LogcatReader
{
    private LogParser parser;
    
    private Level level;
    
    private Format format;
    
    private Buffer buffer;
    
    /**
     * 日志标签过滤
     */
    private String filter = "";
    
    private LogcatTask task;
    
    private long lastFlushTime = -1;
    
    private long lastScrollTime = -1;
    
    public static final int MSG_LOG_BATCH = 0;
    
    public static final int MSG_SCROLL_CHECK = 2;
    
    public static final int MSG_CLEAR = 3;
    
    public static final int FLUSH_INTERVAL_MS = 1050;
    
    private static final long MIN_FLUSH_INTERVAL_MS = 1L;
    
    private final ArrayList<LogEntry> pendingLines = new ArrayList<LogEntry>();
    
    private final Handler mHandler;
    
    public LogcatReader(Handler handler, Level level, Format format, Buffer buffer)
    {
        this.mHandler = handler;
        parser = new LogParser(format);
        this.level = level;
        this.format = format;
        this.buffer = buffer;
    }
    
    /**
     * Runs on the scheduler thread while the logcat task runs on its own background thread, so
     * pendingLines must only be touched inside its lock.
     */
    private Runnable flushRunnable = new Runnable()
    {
        
        @Override
        public void run()
        {
            long currentTime = System.currentTimeMillis();
            
            // Skips a tick that comes less than 1 ms after the last one. Starting from -1, the
            // first tick always passes.
            if (currentTime < lastFlushTime + MIN_FLUSH_INTERVAL_MS)
            {
                return;
            }
            lastFlushTime = currentTime;
            // The size is checked before taking the lock so empty ticks cost nothing. It is
            // checked again inside because the reader thread may have changed the list meanwhile.
            if (pendingLines.size() > 0)
            {
                synchronized (pendingLines)
                {
                    if (pendingLines.size() > 0)
                    {
                        Message msg = Message.obtain(mHandler, MSG_LOG_BATCH);
                        // The Handler gets a copy, so clearing pendingLines on the next line does
                        // not empty the batch being delivered.
                        msg.obj = pendingLines.clone();
                        pendingLines.clear();
                        mHandler.sendMessage(msg);
                    }
                }
            }
            
            // The scheduler ticks about every 1000 ms and the limit is 1050 ms. The first tick
            // sends, since lastScrollTime starts at -1. The tick at +1000 is too early, and the
            // one at +2000 sends again.
            if (currentTime - lastScrollTime > FLUSH_INTERVAL_MS)
            {
                mHandler.sendEmptyMessage(MSG_SCROLL_CHECK);
                lastScrollTime = currentTime;
            }
        }
    };
    
    /**
     * Start Logcat Log Reader
     * 启动日志读取
     */
    public void start()
    {
        // check for running task
        if (isRunning())
            return;
        
        //发送清除消息
        mHandler.sendEmptyMessage(LogcatReader.MSG_CLEAR);
        // MSG_CLEAR goes out before the new task starts, because the new command replays the last
        // 10 lines and they would otherwise show twice.
        parser = new LogParser(format);
        task = new LogcatTask();
        task.execute();
    }
    
    /**
     * Stop Logcat Log Reader
     */
    public void stop()
    {
        // check task
        if (!isRunning())
            return;
        
        // cancel the task
        if (task != null && !task.isCancelled())
            task.cancel();
    }
    
    /**
     * Sets the log level
     *
     * @param level
     *         the {@link Level}
     */
    public void setLevel(Level level)
    {
        // Each setter follows the same order. It stores the value, puts in a listener that calls
        // start() from onCancelled, then stops. The listener must be in place before stop(), since
        // cancelling is what fires onCancelled.
        this.level = level;
        // if the task is running, cancel it and restart
        if (isRunning())
        {
            task.setOnTaskFinishedListener(new OnTaskFinishedListener()
            {
                @Override
                public void onTaskFinished()
                {
                    start();
                }
            });
            stop();
        }
    }
    
    /**
     * Sets the log format
     *
     * @param format
     *         the {@link Format}
     */
    public void setFormat(Format format)
    {
        this.format = format;
        // if the task is running, cancel it and restart
        if (isRunning())
        {
            task.setOnTaskFinishedListener(new OnTaskFinishedListener()
            {
                @Override
                public void onTaskFinished()
                {
                    start();
                }
            });
            stop();
        }
    }
    
    /**
     * Sets the log buffer
     *
     * @param buffer
     *         the {@link Buffer}
     */
    public void setBuffer(Buffer buffer)
    {
        this.buffer = buffer;
        // if the task is running, cancel it and restart
        if (isRunning())
        {
            task.setOnTaskFinishedListener(new OnTaskFinishedListener()
            {
                @Override
                public void onTaskFinished()
                {
                    start();
                }
            });
            stop();
        }
    }
    
    /**
     * Sets the log filter
     *
     * @param filterStr
     *         the filter as a string
     */
    public void setFilter(String filterStr)
    {
        if (TextUtils.isEmpty(filterStr))
        {
            clearFilter();
        }
        this.filter = filterStr;
        // if the task is running, cancel it and restart
        if (isRunning())
        {
            task.setOnTaskFinishedListener(new OnTaskFinishedListener()
            {
                @Override
                public void onTaskFinished()
                {
                    start();
                }
            });
            stop();
        }
    }
    
    /**
     * Clear the log filter
     */
    public void clearFilter()
    {
        this.filter = null;
        // if the task is running, cancel it and restart
        if (isRunning())
        {
            task.setOnTaskFinishedListener(new OnTaskFinishedListener()
            {
                @Override
                public void onTaskFinished()
                {
                    start();
                }
            });
            stop();
        }
    }
    
    public boolean isRunning()
    {
        // Counts as running only after execute() and before any cancel. A finished or cancelled
        // task reports false, so start() can create a new one.
        if (task != null && task.getStatus().equals(AsyncTask.Status.RUNNING) && !task.isCancelled())
        {
            return true;
        }
        return false;
    }
    
    //读取日志的异步线程
    private class LogcatTask extends AsyncTask<Void, Void, Void>
    {
        
        List<String> command;
        
        // process for the currently running log
        Process process;
        
        // reader for the currently running log
        BufferedReader reader;
        
        OnTaskFinishedListener listener;
        
        ScheduledExecutorService scheduler;
        
        
        /**
         * Runs on the thread that called execute(). It reads format, buffer and filter now, so
         * later changes take effect only through a restart.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            // build command
            command = new ArrayList<String>();
            command.add("logcat");
            command.add("-v");
            command.add(format.getTitle());
            
            // 10 recent lines
            command.add("-n");
            command.add("10");
            
            // The -b option is added only for buffers other than MAIN.
            if (buffer != Buffer.MAIN)
            {
                command.add("-b");
                command.add(buffer.getTitle());
            }
            
            // With -s, logcat silences every tag not listed. The filter string is the only tag
            // spec, so -s is added only when a filter is set.
            if (!TextUtils.isEmpty(filter))
            {
                command.add("-s");
                command.add(filter);
            }
            //初始化线程池
            scheduler = Executors.newScheduledThreadPool(1);
            //定时刷新，
            scheduler.scheduleAtFixedRate(flushRunnable, 1, 1, TimeUnit.SECONDS);
        }
        
        @Override
        protected Void doInBackground(Void... params)
        {
            
            try
            {
                String[] arr = new String[command.size()];
                arr = command.toArray(arr);
                
                process = Runtime.getRuntime().exec(arr);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // readLine blocks until a line arrives, so isCancelled is only seen after the next
                // line. cancel() relies on release() destroying the process to end the wait.
                while (true)
                {
                    // read next available line
                    String line = reader.readLine();
                    if (line == null || isCancelled())
                    {
                        break;
                    }
                    
                    // Blank lines are dropped and never reach the list.
                    if (line.length() == 0)
                        continue;
                    
                    synchronized (pendingLines)
                    {
                        pendingLines.add(parser.parse(line));
                    }
                }
            }
            catch (IOException e)
            {
                Log.w("UltimateLogcat", "Error reading log => Buffer may be closed");
            }
            return null;
        }
        
        /**
         * Runs on the Handler's thread after cancel(true). This is where a settings change
         * restarts the reader through the listener.
         */
        @Override
        protected void onCancelled()
        {
            if (listener != null)
                listener.onTaskFinished();
        }
        
        /**
         * Reached only when the stream ends without a cancel. This path must release the resources
         * itself, because only cancel() releases them otherwise.
         */
        @Override
        protected void onPostExecute(Void aVoid)
        {
            // this should not occur by an onCancelled event so we need to release the resources
            release();
        }
        
        /**
         * Marks the task cancelled and interrupts it, then tears down the process at once so the
         * blocked readLine returns.
         */
        public void cancel()
        {
            cancel(true);
            
            // release the process and buffered reader
            release();
        }
        
        public void setOnTaskFinishedListener(OnTaskFinishedListener listener)
        {
            this.listener = listener;
        }
        
        private void release()
        {
            // Stops the once-a-second flush. Lines still in pendingLines at this point are not
            // sent.
            scheduler.shutdown();
            // destroy the process
            if (process != null)
                process.destroy();
                
                // close the buffered reader
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    Log.e("UltimateLogcat", "Error closing stream => ", e);
                }
            }
        }
    }
    
    /**
     * Listener for {@link LogcatTask} finishing
     */
    private interface OnTaskFinishedListener
    {
        
        /**
         * Called when the {@link LogcatTask} has finished
         */
        void onTaskFinished();
    }
}

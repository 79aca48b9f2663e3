/*
 * Sends a Request2 and reduces the reply to a Response2.SendResult, either blocking the caller
 * through send or on an AsyncTask through sendAsync. The async path runs SendTask, whose
 * background step calls back into send on the outer instance. The caller hears of progress through
 * a SendCallback on the task's pre- and post-execute steps.
 */
package net.rentarex;

import android.os.AsyncTask;

 public class AsyncRequestSender extends BaseRequestSender
{
    private static final String TAG = AsyncRequestSender.class.getName();

    /**
     * onStart is called from onPreExecute before the request goes out, and onResult is called from
     * onPostExecute with the outcome.
     */
    public interface SendCallback
    {
        void onStart();
        void onResult(Response2.SendResult result);
    }
    
    /**
     * Blocks on the inherited execute call and maps a null response to FAIL, so the caller gets a
     * result value instead of null.
     */
    public Response2.SendResult send(Request2 request)
    {
        Response2 response = this.execute(request, Response2.class);
    
        return (response == null) ? Response2.SendResult.FAIL : response.result;
    }
    
    public void sendAsync(Request2 request, SendCallback callback)
    {
        try
        {
            // The empty Integer[] is passed through as the params array itself, which is why
            // doInBackground can cast it back to Integer[].
            new SendTask(request, callback).execute(new Integer[0]);
        }
        catch (Exception e)
        {
            // A failure to start the task is logged, and FAIL is delivered at once on the calling
            // thread.
            Logger.errorWithStack(TAG, "", e);
            
            if (callback != null)
            {
                callback.onResult(Response2.SendResult.FAIL);
            }
        }
    }

    /**
     * A non-static inner class, so sendRequest can reach the outer send; the callback may be null.
     */
    class SendTask extends AsyncTask
    {
        private Request2 request;
        private SendCallback callback;
        
        public SendTask(Request2 request, SendCallback cb)
        {
            super();
            
            this.request = request;
            this.callback = cb;
        }
        
        protected Response2.SendResult sendRequest(Integer... params)
        {
            return send(this.request);
        }
        
        protected void deliverResult(Response2.SendResult result)
        {
            if (this.callback != null)
            {
                this.callback.onResult(result);
            }
        }
        
        @Override
        protected Object doInBackground(Object... params)
        {
            // The raw AsyncTask hands params over as Object[]; the cast holds for the Integer[0]
            // passed by sendAsync.
            return sendRequest((Integer[]) params);
        } 

        @Override
        protected void onPostExecute(Object result)
        {
            deliverResult((Response2.SendResult) result);
        }
        
        @Override
        protected void onPreExecute()
        {
            if (this.callback != null)
            {
                this.callback.onStart();
            }
        }
    }

}

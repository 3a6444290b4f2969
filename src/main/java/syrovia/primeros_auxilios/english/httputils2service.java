/*
 * Opens each job's connection on a new thread, reads the whole body, and posts jobdone back to the
 * main looper through the job's BA.
 */
package syrovia.primeros_auxilios.english;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// The app's HTTP service module: runs each job's request off the main thread and hands the outcome back to the job.
public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }

    public static void _submitjob(httpjob _job, String _link) {
        new Thread(() -> {
            boolean success;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(_link).openConnection();
                // Stored before the request runs, so the job's _release can disconnect it.
                _job.connection = c;
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                // getInputStream throws for an error status such as 404, so only a response read
                // to its end counts as success; the body itself is dropped.
                try (InputStream in = c.getInputStream()) {
                    in.readAllBytes();
                }
                success = true;
            } catch (Exception e) {
                success = false;
            }
            _job._success = success;
            // _success is set before posting, so jobdone on the main thread sees the outcome.
            _job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", false, new Object[] {_job});
        }).start();
    }
}

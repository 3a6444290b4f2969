/*
 * Holds one request's name, outcome and open connection. _initialize must run before _download so
 * that ba is set, because the service thread raises jobdone through it. That thread also fills
 * connection, which _release disconnects and clears.
 */
package syrovia.primeros_auxilios.english;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import anywheresoftware.b4a.BA;

// The app's HTTP job: one GET, run off the main thread by httputils2service; when it is done the job raises
// jobdone(job) in the module whose BA it was initialized with, _success telling the outcome.
public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    BA ba;
    HttpURLConnection connection;

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        ba = _ba;
        _jobname = _name;
        return "";
    }

    public String _download(String _link) throws Exception {
        httputils2service._submitjob(this, _link);
        return "";
    }

    // _parameters holds key, value, key, value...: they are URL-encoded into the link's query.
    public String _download2(String _link, String[] _parameters) throws Exception {
        StringBuilder sb = new StringBuilder(_link);
        // Each pair becomes key=value, the first after '?' and the rest after '&'. Link "u" with
        // {"a","1","b","x y"} gives "u?a=1&b=x+y". An empty array leaves the link as is, and an
        // odd length throws on _parameters[i + 1].
        for (int i = 0; i < _parameters.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(encode(_parameters[i])).append('=').append(encode(_parameters[i + 1]));
        }
        return _download(sb.toString());
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    public String _release() throws Exception {
        if (connection != null)
            connection.disconnect();
        connection = null;
        return "";
    }
}

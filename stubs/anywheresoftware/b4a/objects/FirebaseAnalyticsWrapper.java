// Stand-in for the Firebase Analytics library (an analytics SDK, not rebuilt): events are only logged.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseAnalyticsWrapper {
    public void SendEvent(String event, Map parameters) {
        Common.LogImpl("9000101", "SendEvent " + event + " " + parameters.getObject(), 0);
    }
}

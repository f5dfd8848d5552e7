package com.obtafen.holmes.finds.differences;

import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;

/**
 * Process-wide state: the analytics that the level start reports to.
 */
public class starter {
    public static FirebaseAnalyticsWrapper analytics = new FirebaseAnalyticsWrapper();
}

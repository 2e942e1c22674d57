// Stand-in for the crash reporter's main kit (see Fabric): nothing to start.
package com.crashlytics.android;

public class Crashlytics {
}

// Stand-in for the crash reporter's native-crash kit (see Fabric): nothing to start.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}

// Stand-in for Firebase Remote Config's fetch handler internal: its fetch result (a_3) and status table (j).
package com.google.firebase.remoteconfig.internal;

public class a_2 {
    public static final int[] j = {0, 1, 2};

    public static class a_3 {
    }
}

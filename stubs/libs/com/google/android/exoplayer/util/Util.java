// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer; no r1 artifact such as r1.5.16 is served),
// which is not served by any registry here. Written from the app's callers, with only the
// members the app calls or overrides plus what those need internally.
package com.google.android.exoplayer.util;

import java.util.Arrays;

public final class Util {
    private Util() {
    }

    /**
     * In the ascending array a: the index of the smallest element >= key (inclusive) or > key (not
     * inclusive). With equal elements, the first of them (inclusive) or the one after the last
     * (not inclusive). When no element qualifies: a.length, or a.length - 1 with stayInBounds.
     */
    public static int binarySearchCeil(long[] a, long key, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(a, key);
        if (index < 0) {
            index = -(index + 1);
        } else if (inclusive) {
            while (index > 0 && a[index - 1] == key) {
                index--;
            }
        } else {
            while (index < a.length && a[index] == key) {
                index++;
            }
        }
        return stayInBounds ? Math.min(a.length - 1, index) : index;
    }

    /**
     * In the ascending array a: the index of the largest element <= key (inclusive) or < key (not
     * inclusive). With equal elements, the last of them (inclusive) or the one before the first
     * (not inclusive). When no element qualifies: -1, or 0 with stayInBounds.
     */
    public static int binarySearchFloor(long[] a, long key, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(a, key);
        if (index < 0) {
            index = -(index + 2);
        } else if (inclusive) {
            while (index + 1 < a.length && a[index + 1] == key) {
                index++;
            }
        } else {
            while (index >= 0 && a[index] == key) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}

// Stand-in for Tencent UGC's TXUGCPartsManager (not served): the takes recorded since the last clear.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<Integer> parts = new ArrayList<>();

    void addPart(int durationMs) {
        parts.add(durationMs);
    }

    /** Total length of the parts in milliseconds. */
    public int getDuration() {
        int total = 0;
        for (int part : parts) {
            total += part;
        }
        return total;
    }

    public void deleteAllParts() {
        parts.clear();
    }
}

/*
 * Lazily created singleton that forwards a badge count to a held badge view; setBadgeNumber does
 * nothing while that badge is null.
 */
package com.nortenia.android.push;

public class BadgeManager {

    private q.rorbin.badgeview.Badge badge;

    private BadgeManager() {}

    private static class InstanceHolder {
        private static final BadgeManager instance = new BadgeManager();
    }

    public static final BadgeManager getInstance() {
        return BadgeManager.InstanceHolder.instance;
    }

    public void setBadgeNumber(int badgeNum) {
        if (badge != null) badge.setBadgeNumber(badgeNum);
    }

}

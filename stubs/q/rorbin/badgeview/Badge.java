// Stand-in for BadgeView's Badge (q.rorbin:badgeview is not served): a number shown on a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);
}

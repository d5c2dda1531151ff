// Stand-in for ShareSDK's Platform (not served): one share target. There is no target app on this
// device, so share() hands the content on at once and reports it through the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final int id;
    private PlatformActionListener listener;

    public Platform(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * A share needs something to show: a title or text, and for an image share an image, for a web
     * page share its url. Anything less is reported as an error.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String missing = params.missing();
                if (missing != null) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException(missing));
                    return;
                }
                HashMap<String, Object> result = new HashMap<>();
                result.put("platform", name);
                result.put("shareType", params.shareType);
                result.put("title", params.title);
                l.onComplete(Platform.this, ACTION_SHARE, result);
            }
        });
    }

    public static class ShareParams {
        int shareType;
        String title;
        String text;
        String imageUrl;
        String imagePath;
        String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        String missing() {
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                return "nothing to share: no title or text";
            }
            if (shareType == SHARE_IMAGE && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath)) {
                return "image share without an image";
            }
            if (shareType == SHARE_WEBPAGE && TextUtils.isEmpty(url)) {
                return "web page share without a url";
            }
            return null;
        }
    }
}

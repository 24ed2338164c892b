package com.eltevio.xiaonei.richtext;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.event.FileDownloadEvent;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.widget.SuperLinkRL;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import selnotia.dnvlang.R;

/**
 * Draws the body of a post into a layout: its text with its [img:id] pictures, its voice and
 * attachment, or a web view for a link post.
 */
public class PostContentView {
    /**
     * Ids are letters, digits and underscores; a tag with any other character stays in the text as
     * it is.
     */
    static final Pattern IMAGE_TAG = Pattern.compile("\\[img:([0-9A-Za-z_]+)\\]");
    final Context context;
    String fileInfo;
    String postId;
    TextView fileView;

    /**
     * One picture of the body, by its id on the server.
     */
    public static class ImageItem {
        final String id;

        ImageItem(String id) {
            this.id = id;
        }

        public String getUrl() {
            return id;
        }
    }

    public PostContentView(Context context) {
        this.context = context;
    }

    /** The attachment of the post: its file name, or null. */
    public void setFileInfo(String fileInfo, String postId) {
        this.fileInfo = fileInfo;
        this.postId = postId;
    }

    /** Empties the layout and the pictures, then shows the attachment if there is one. */
    public void renderPostBody(Activity activity, LinearLayout layout, List<ImageItem> images, PostsDetailsApi post) {
        // Clearing first lets a second render start empty; fileView is reset so download events
        // reach no stale row.
        layout.removeAllViews();
        images.clear();
        fileView = null;
        if (!TextUtils.isEmpty(fileInfo)) {
            fileView = new TextView(activity);
            fileView.setText(activity.getString(R.string.file_attached, fileInfo));
            layout.addView(fileView);
        }
    }

    /** A link post: its content (a link or html) in a web view. */
    public void renderWithWebView(Activity activity, String content, LinearLayout layout, String postId,
                                  String subject, PostsDetailsApi post, boolean reload) {
        layout.addView(new SuperLinkRL(activity, content));
    }

    /**
     * The voice first, then the text and pictures in their order; a picture takes the height its
     * width/height in sizes (id to "WxH") gives it across the screen.
     */
    public void renderContent(Activity activity, String content, LinearLayout layout, String postId, String kindId,
                              List<AudioPlayLayout> audioLayouts, HashMap<String, String> sizes,
                              List<ImageItem> images, PostsDetailsApi post, boolean reload) {
        // Only an xid above zero adds the voice row, ahead of the text.
        if (post.getXid() > 0) {
            AudioPlayLayout audio = new AudioPlayLayout(activity,
                    activity.getString(R.string.comm_audio_url, String.valueOf(post.getXid())), post.getXlen());
            audioLayouts.add(audio);
            layout.addView(audio);
        }
        String text = content == null ? "" : content;
        Matcher matcher = IMAGE_TAG.matcher(text);
        // start marks the text after the last tag: each piece before a tag precedes its picture,
        // and the rest follows the loop.
        int start = 0;
        while (matcher.find()) {
            addText(activity, layout, text.substring(start, matcher.start()));
            String id = matcher.group(1);
            images.add(new ImageItem(id));
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            // Without a usable size the picture is 3:4 of the width, e.g. 1080 wide gives 810
            // high.
            int height = width * 3 / 4;
            String size = sizes == null ? null : sizes.get(id);
            // "800x600" on a 1080 wide screen gives 1080 * 600 / 800 = 810; a zero width divides
            // by 1, and a size in any other form keeps the default.
            if (size != null && size.matches("[0-9]+x[0-9]+")) {
                String[] wh = size.split("x");
                height = width * Integer.parseInt(wh[1]) / Math.max(1, Integer.parseInt(wh[0]));
            }
            layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            ImageLoader.displayWithDefault(ImageUrlUtil.getImageUrl(activity, R.string.comm_cut_img_url, id),
                    R.drawable.img_placeholder, image);
            start = matcher.end();
        }
        addText(activity, layout, text.substring(start));
    }

    /**
     * Whitespace-only pieces, such as between two adjacent tags, add no view; each piece is parsed
     * as HTML on its own.
     */
    void addText(Activity activity, LinearLayout layout, String text) {
        if (text.trim().length() > 0) {
            TextView view = new TextView(activity);
            view.setText(Html.fromHtml(text));
            view.setTextSize(16);
            view.setTextColor(0xFF333333);
            layout.addView(view);
        }
    }

    /** Shows where the attachment was saved once it is downloaded. */
    public void onFileDownload(FileDownloadEvent event) {
        // Only an event for this post changes the row, and only while an attachment row exists.
        if (fileView != null && event.postId != null && event.postId.equals(postId)) {
            fileView.setText(context.getString(R.string.file_downloaded, event.path));
        }
    }

    public void release() {
        fileView = null;
    }
}

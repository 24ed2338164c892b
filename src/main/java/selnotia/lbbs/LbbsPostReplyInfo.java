/*
 * Holds one reply as Gson maps it from the server's JSON keys, with its answers nested in sub_list
 * as the same type. fromReplyResult builds the same shape locally for a reply just accepted. Its
 * id comes from the result, its author from the signed-in account, and its text, target and time
 * from the caller.
 */
package selnotia.lbbs;

import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.util.account.AccountManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One reply to a post, with the answers to it.
 */
public class LbbsPostReplyInfo {
    @SerializedName("reply_id")
    public String replyId;
    @SerializedName("uid")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("tx_id")
    public String avatarId;
    @SerializedName("content")
    public String content;
    /** Seconds. */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("to_id")
    public String toId;
    @SerializedName("sub_list")
    public List<LbbsPostReplyInfo> subReplies;

    /** The row of a reply the signed-in user has just sent and the server accepted. */
    public static LbbsPostReplyInfo fromReplyResult(ReplyPostResult result, PostsDetailsApi post, String content,
                                                    String toId, long timeStamp) {
        LbbsPostReplyInfo info = new LbbsPostReplyInfo();
        // The reply id is the only value read from the server's result.
        info.replyId = result.getReply_id();
        info.userId = AccountManager.getInstance().getUid();
        info.userName = AccountManager.getInstance().getNickname();
        info.content = content;
        info.toId = toId;
        info.createTime = timeStamp;
        // An empty list rather than null, so answers can be added to the new row straight away.
        info.subReplies = new ArrayList<>();
        return info;
    }
}

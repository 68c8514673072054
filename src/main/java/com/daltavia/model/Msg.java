package com.daltavia.model;

import android.content.Context;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.msgs.Hint;

/**
 * One message of a one-to-one conversation. meta_type names its kind, and the field of that kind
 * holds its content: text, image, audio, distance, an answer to a question, a gift (consume_record),
 * a video invitation or call, or a team invitation. A hint message carries only hint.
 */
@Table
public class Msg extends BaseModel {
    /**
     * The row id once stored (Sugar ORM); the server's id is msg_id.
     */
    private Long id;
    public int msg_id;
    public int conversation_id;
    public String member_id;
    public V2Member member;
    public String meta_type;
    public Meta text;
    public Meta image;
    public Meta audio;
    public Meta distance;
    public Answer answer;
    public GiftConsumeRecord consume_record;
    public VideoBlindDateRequest videoBlindDateRequest;
    public VideoCall videoCall;
    public TeamRequest teaminvite;
    public Hint hint;

    /**
     * What a text, image, audio or distance message holds: its text, or the address of its file.
     */
    public static class Meta extends BaseModel {
        public String content;
    }

    /**
     * The kinds a member can send; type is the meta_type sent and received.
     */
    public enum Type {
        Text("text"),
        Image("image"),
        Audio("audio"),
        Distance("distance");

        public final String type;

        Type(String type) {
            this.type = type;
        }
    }

    /**
     * Keeps the message in the database.
     */
    public void doSave(Context context) {
        SugarRecord.save(this);
    }
}

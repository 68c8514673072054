/*
 * Lets a member pick a live-room kind and mode from two spinners, enter a room name, and then
 * start a video live through NimLiveUtils or create an audio room with a server call. The spinner
 * listeners write the shared fields roomModel and roomTypeModel, and the create button reads them.
 * A null in either field means there is no valid choice, and creation is blocked. Each time the
 * room spinner changes, its listener rebuilds the mode spinner with a new adapter and listener.
 * onCreate must set the binding and load the current member before the init methods run, because
 * each of them uses both.
 */
package com.daltavia.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.elvavik.BaseActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRequest;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityCreateLiveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateLiveActivity extends BaseActivity {

    private final String TAG = CreateLiveActivity.class.getSimpleName();
    private DaltaviaActivityCreateLiveBinding self;
    /**
     * One enum serves both fields: VIDEO and AUDIO are stored in roomModel, and the *_TYPE values
     * are stored in roomTypeModel.
     */
    private enum Model {VIDEO, AUDIO, NORMAL_VIDEO_TYPE, PRIVATE_VIDEO_TYPE, NORMAL_AUDIO_TYPE, SONG_AUDIO_TYPE}
    private CurrentMember currentMember;
    /**
     * These defaults fit a matchmaker; initSpinner replaces both for other members before any
     * listener fires.
     */
    private Model roomModel = Model.VIDEO;
    private Model roomTypeModel = Model.NORMAL_VIDEO_TYPE;
    /**
     * The listeners compare selections against these same literals with equals, so a label changed
     * here without changing its check is not recognized, and the matching field becomes null.
     */
    private String room[] = {"视频直播", "语音直播"};
    private String videoRoomType[] = {"私密模式"};
    private String audioRoomType[] = {"普通模式", "K歌模式"};
    private ArrayAdapter<String> roomTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_create_live);
        currentMember = CurrentMember.mine(this);
        initSpinner();
        initEditText();
        initButton();
    }

    private void initSpinner() {
        // Other members get only the audio kind, and both fields are switched to audio values so
        // they agree with the single spinner entry before any selection event arrives.
        if (!currentMember.isMatchmaker) {
            room = new String[]{"语音直播"};//普通成员只能创建语音直播
            roomModel = Model.AUDIO;
            roomTypeModel = Model.NORMAL_AUDIO_TYPE;
        }

        ArrayAdapter<String> roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, room);
        self.roomSpinner.setAdapter(roomAdapter);
        self.roomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This guards against a position outside the current array; a position past the
                // end counts as no kind chosen.
                if (position < room.length) {
                    String mRoom = room[position];
                    if ("视频直播".equals(mRoom)) {
                        roomModel = Model.VIDEO;
                        roomTypeModel = Model.NORMAL_VIDEO_TYPE;
                        setRoomTypeSpinner(videoRoomType);
                    } else if ("语音直播".equals(mRoom)) {
                        roomModel = Model.AUDIO;
                        roomTypeModel = Model.NORMAL_AUDIO_TYPE;
                        setRoomTypeSpinner(audioRoomType);
                    } else {
                        // An unknown label gets an empty mode list, and setRoomTypeSpinner clears
                        // roomTypeModel for it.
                        setRoomTypeSpinner(new String[]{});
                    }
                } else {
                    roomModel = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // A null roomModel makes the create button show a "choose a type" toast instead of
                // creating anything.
                roomModel = null;
                setRoomTypeSpinner(new String[]{});
            }
        });

        // This fills the mode list right away so it matches the default fields before the room
        // listener runs.
        setRoomTypeSpinner(currentMember.isMatchmaker ? videoRoomType : audioRoomType);//普通会员只能创建语音直播
    }

    private void setRoomTypeSpinner(final String roomType[]) {
        // With no entries nothing can be selected, so no onItemSelected call will set a mode; it
        // is cleared here instead.
        if (roomType == null || roomType.length == 0) {
            roomTypeModel = null;
        }

        // roomType is final and captured by the new listener, so each listener resolves positions
        // against the array it was built with.
        roomTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roomType);
        self.roomTypeSpinner.setAdapter(roomTypeAdapter);
        self.roomTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < roomType.length) {
                    String mRoomType = roomType[position];
                    // The mode mapping depends on roomModel already being set by the room spinner.
                    // For example, VIDEO with "私密模式" gives PRIVATE_VIDEO_TYPE, and AUDIO with
                    // "K歌模式" gives SONG_AUDIO_TYPE.
                    if (roomModel == Model.VIDEO) {
                        if ("普通模式".equals(mRoomType)) {
                            roomTypeModel = Model.NORMAL_VIDEO_TYPE;
                        } else if ("私密模式".equals(mRoomType)) {
                            roomTypeModel = Model.PRIVATE_VIDEO_TYPE;
                        } else {
                            roomTypeModel = null;
                        }
                    } else if (roomModel == Model.AUDIO) {
                        if ("普通模式".equals(mRoomType)) {
                            roomTypeModel = Model.NORMAL_AUDIO_TYPE;
                        } else if ("K歌模式".equals(mRoomType)) {
                            roomTypeModel = Model.SONG_AUDIO_TYPE;
                        } else {
                            roomTypeModel = null;
                        }
                    } else {
                        roomTypeModel = null;
                    }
                } else {
                    roomTypeModel = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                roomTypeModel = null;
            }
        });
    }

    private void initEditText() {
        self.daltaviaLiveCreateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editText = editable.toString();
                // This only warns while typing and counts untrimmed text; the create button
                // enforces the 8-character limit.
                if(!TextUtils.isEmpty(editText)){
                    if(editText.length() > 8){
                        Toast.makeText(CreateLiveActivity.this, "直播间名称不能超过8个字", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        // This restores the name saved by the last successful validation and puts the cursor at
        // its end.
        String name = PrefUtils.getString(this, "video_theme");
        if (!TextUtils.isEmpty(name)) {
            self.daltaviaLiveCreateEdit.setText(name);
            self.daltaviaLiveCreateEdit.setSelection(name.length());
            self.daltaviaLiveCreateEdit.requestFocus();
        }
    }

    private void initButton() {
        self.daltaviaLiveCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed before checking, so "  abc  " counts as 3 characters.
                String liveName = self.daltaviaLiveCreateEdit.getText().toString().trim();
                // The checks run in order, and only the first failing one shows a toast.
                if (roomModel == null) {
                    Toast.makeText(CreateLiveActivity.this, "请选择一个直播间类型", Toast.LENGTH_SHORT).show();
                } else if (roomTypeModel == null) {
                    Toast.makeText(CreateLiveActivity.this, "请选择直播间模式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(liveName)) {
                    Toast.makeText(CreateLiveActivity.this, "请输入直播间名称", Toast.LENGTH_SHORT).show();
                }else if(liveName.length() > 8){
                    Toast.makeText(CreateLiveActivity.this, "直播间名称不能超过8个字", Toast.LENGTH_SHORT).show();
                } else {
                    // A video kind starts the live directly with no server call here; any other
                    // kind posts a room creation request.
                    if (roomModel == Model.VIDEO) {
                        apiCreateVideoRoom(liveName);
                    } else {
                        apiCreateRoom(liveName);
                    }
                    // The name is saved as soon as the request is started, whatever the server
                    // later answers.
                    PrefUtils.putString(CreateLiveActivity.this, "video_theme", liveName);
                }
            }
        });
    }

    /**
     * 创建直播间
     *
     * @param name - 直播间名称
     */
    private void apiCreateRoom(String name) {
        RoomRequest request = new RoomRequest();
        Room room = new Room();
        room.name = name;
        // Only SONG_AUDIO_TYPE sends "ktv"; NORMAL_AUDIO_TYPE and any other value send "common".
        room.mode = roomTypeModel == Model.SONG_AUDIO_TYPE ? "ktv" : "common";//KTV模式就传ktv，否则全部传common
        request.room = room;
        Logger.i(TAG, "apiCreateRoom :: member_id = " + currentMember.id + ", room = " + room);
        MiApi.getInstance().postCreateRoom(currentMember.id, request).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // A 2xx reply with a body starts the live and closes this screen. A 2xx reply with
                // an empty body only shows a toast. A non-2xx reply is passed to MiApi.makeText.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Toast.makeText(CreateLiveActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                        NimLiveUtils.startLive(CreateLiveActivity.this, response.body(), null);
                        finish();
                    } else {
                        Toast.makeText(CreateLiveActivity.this, "创建失败，返回数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MiApi.makeText(CreateLiveActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                Logger.i(TAG, "apiCreateRoom :: onFailure :: message = " + t.getMessage());
                MiApi.makeExceptionText(CreateLiveActivity.this, "创建失败", t);
            }
        });
    }

    /**
     * 创建视频直播房
     *
     * @param theme - 视频主题
     */
    private void apiCreateVideoRoom(String theme) {
        // The private flag is true only for PRIVATE_VIDEO_TYPE. The activity finishes at once and
        // does not wait for any result.
        NimLiveUtils.startThemeVideoLive(this, null, theme, roomTypeModel == Model.PRIVATE_VIDEO_TYPE);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng MobclickAgent onResume and onPause calls are paired so the page session is
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

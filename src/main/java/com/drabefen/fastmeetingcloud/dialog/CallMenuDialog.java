/*
 * A bottom-sheet menu offers audio and video calls to one contact or a group, then hands the
 * chosen call to a CallOutDialog. Callers first pick targets through setCallParam or
 * setGroupCallParam. These fill the shared contact list and the one-or-group flag. Each show
 * restyles both buttons and pins the window to the screen bottom. A tap closes the menu, checks
 * the network, and passes a media type (0 for audio, 1 for video), the list, the flag and a group
 * id to the outgoing dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.application.ActivityStack;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.util.ArrayList;
import java.util.List;

public class CallMenuDialog  extends BottomMenuDialog implements View.OnClickListener{

    private Resources res;

    LinearLayout videoCallContainer;

    LinearLayout audioCallContainer;

    TextView videoCallTextView;

    TextView audioCallTextView;

    /**
     * Created in initValues only when a current user exists; the set-parameter methods and both
     * call handlers use it directly.
     */
    private CallOutDialog phoneCallOutDialog;

    Activity activity;

    /**
     * Reused across calls: each set method clears it before refilling, so targets from an earlier
     * call never carry over.
     */
    ArrayList<Contact2> onlineUserInfos = new ArrayList<>();

    /**
     * True after setCallParam; makes the call handlers send group id 0 instead of groupId.
     */
    private boolean isCallOne = false;

    private int groupId;

    public CallMenuDialog(Activity activity) {
        super(activity);
        res = activity.getResources();
        this.activity=activity;
        // The content view must be set before findView, or the lookups find no views.
        setContentView(R.layout.fsmeeting_dialog_call_menu);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        audioCallTextView = (TextView) findViewById(R.id.audio_call_textview);
        videoCallTextView = (TextView) findViewById(R.id.video_call_textview);
        videoCallContainer = (LinearLayout) findViewById(R.id.video_call_linearlayout);

        audioCallContainer = (LinearLayout) findViewById(R.id.audio_call_linearlayout);
    }

    @Override
    protected void initViews() {
        videoCallContainer.setVisibility(View.VISIBLE);
        audioCallContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initValues() {
        if (OnlineMemberStore.getInstance().getCurrentUser() != null) {
            // The outgoing dialog is attached to the top activity of the stack, not the activity
            // passed in, and starts with the current user's display name.
            phoneCallOutDialog = new CallOutDialog(ActivityStack.getInstance().getTopActivity(), OnlineMemberStore.getInstance().getCurrentUser().getDisplayName());
        }
    }

    @Override
    protected void initListener() {
        audioCallTextView.setOnClickListener(this);
        videoCallTextView.setOnClickListener(this);
    }


    @Override
    public void show() {
        // Margins and icons are reapplied on every show, not once in the constructor.
        dealTextViewState();
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Clearing the decor padding lets MATCH_PARENT reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);

        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * Copies the entries of infos into this dialog's own list and switches to group mode.
     */
    public void setGroupCallParam(int groupId,List<Contact2> infos,String myName){
        this.groupId = groupId;
        this.phoneCallOutDialog.setCallName(myName);
        this.onlineUserInfos.clear();
        this.onlineUserInfos.addAll(infos);
        isCallOne = false;
    }

    public void setCallParam(Contact2 userInfo,String myName){
        this.onlineUserInfos.clear();
        this.onlineUserInfos.add(userInfo);
        this.phoneCallOutDialog.setCallName(myName);
        isCallOne = true;
    }

    @Override
    public void onClick(View v) {
        // The menu closes before the network check, so on failure only the toast remains.
        dismiss();
        int viewId = v.getId();
        if (viewId == R.id.audio_call_textview) {
            if(NetworkUtils.isNetworkAvailable()){
                dealAudioCall();
            }else{
                ToastUtils.shortToast(R.string.call_fail);
            }
        } else if (viewId == R.id.video_call_textview) {
            if(NetworkUtils.isNetworkAvailable()){
                dealVideoCall();
            }else{
                ToastUtils.shortToast(R.string.call_fail);
            }

        }
    }

    public void dealAudioCall() {
        if(isCallOne){
            // A one-to-one call always sends group id 0, whatever groupId holds.
            phoneCallOutDialog.setCallParam(0, onlineUserInfos,true,0);
        }else{
            phoneCallOutDialog.setCallParam(0, onlineUserInfos,false,groupId);
        }
        phoneCallOutDialog.show();
    }

    public void dealVideoCall() {
        if(isCallOne){
            phoneCallOutDialog.setCallParam(1, onlineUserInfos,true,0);
        }else{
            phoneCallOutDialog.setCallParam(1, onlineUserInfos,false,groupId);
        }

        phoneCallOutDialog.show();
    }

    private void dealTextViewState() {
        updateItemViewLayout();
        setTextViewTopDrawable(audioCallTextView, R.drawable.fsmeeting_btn_top_voice);
        setTextViewTopDrawable(videoCallTextView, R.drawable.fsmeeting_btn_top_video);
    }

    private void updateItemViewLayout() {

        // A 35dp gap is converted to pixels for this screen's density.
        final int margin = DensityUtils.dip2px(context, 35f);

        // Audio sits at the end with a right margin and video at the start with a left margin,
        // which keeps the two buttons apart.
        setViewLayoutParams(audioCallTextView, Gravity.END, new int[]{0, 0, margin, 0});
        setViewLayoutParams(videoCallTextView, Gravity.START, new int[]{margin, 0, 0, 0});
    }

    private void setViewLayoutParams(View itemView, int gravity, int[] margins) {
        // The cast needs the view's parent to be a LinearLayout; margins are read in left, top,
        // right, bottom order, so the array needs four entries.
        LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        newParams.gravity = gravity;
        newParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        itemView.setLayoutParams(newParams);
    }

    /**
     * Chooses rightResourceId when state is true and wrongResourceId otherwise.
     */
    private void setTextViewTopDrawable(TextView textView, int rightResourceId,
                                        int wrongResourceId, boolean state) {
        Drawable drawable_top;
        if (state) {
            drawable_top = res.getDrawable(rightResourceId);
        } else {
            drawable_top = res.getDrawable(wrongResourceId);
        }
        // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
        // drawable's minimum size.
        drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable_top, null, null);
    }

    private void setTextViewTopDrawable(TextView textView, int rightResourceId) {
        Drawable drawable_top = res.getDrawable(rightResourceId);
        drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable_top, null, null);
    }


}

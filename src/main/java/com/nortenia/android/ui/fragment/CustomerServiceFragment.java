/*
 * Customer-service chat screen built on the Hyphenate helpdesk BaseKefuChatFragment, which also
 * registers itself as that base class's listener. newInstance packs a title, the service IM
 * number, a scheduled agent and an extra bundle into an Intent built by IntentBuilder, and uses
 * its extras as the fragment arguments. setUpView hides the left title button and turns the right
 * one into a clear-history action that asks for confirmation first. The listener callbacks handle
 * bubble clicks, the video and evaluation menu items, and results returned from other screens.
 * DemoCustomChatRowProvider assigns custom row type numbers to messages.
 */
package com.nortenia.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.nortenia.android.R;
import com.nortenia.android.app.Constants;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseKefuChatFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.AlertDialogFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;

public class CustomerServiceFragment extends BaseKefuChatFragment implements BaseKefuChatFragment.EaseChatFragmentListener{

    /**
     * Menu item ids are matched only in onExtendMenuItemClick and request codes only in
     * onActivityResult. Equal values such as 11 in both groups therefore never meet in the same
     * switch.
     */
    private static final int ITEM_MAP = 11;
    private static final int REQUEST_CODE_SELECT_MAP = 11;
    private static final int REQUEST_CODE_SHORTCUT = 12;
    private static final int ITEM_LEAVE_MSG = 12;

    private static final int ITEM_VIDEO = 13;
    private static final int ITEM_EVALUATION = 14;

    /**
     * Row type numbers returned by getCustomChatRowType, one sent/received pair per message kind,
     * covering 1 to 10.
     */
    public static final int MESSAGE_TYPE_SENT_EVAL = 5;
    public static final int MESSAGE_TYPE_RECV_EVAL = 6;
    public static final int MESSAGE_TYPE_SENT_TRACK = 7;
    public static final int MESSAGE_TYPE_RECV_TRACK = 8;
    public static final int MESSAGE_TYPE_SENT_FORM = 9;
    public static final int MESSAGE_TYPE_RECV_FORM = 10;
    public static final int MESSAGE_TYPE_SENT_ORDER = 3;
    public static final int MESSAGE_TYPE_RECV_ORDER = 4;



    public static final int MESSAGE_TYPE_SENT_MAP = 1;
    public static final int MESSAGE_TYPE_RECV_MAP = 2;

    public static final int REQUEST_CODE_CONTEXT_MENU = 13;

    /**
     * Row type count reported to the chat list; every type number above is below it.
     */
    public static final int MESSAGE_TYPE_COUNT = 13;

    /**
     * Reads the title string from activity, so activity must not be null. The "img_selected" entry
     * is always 0 here.
     */
    public static CustomerServiceFragment newInstance(@Nullable Activity activity) {
        CustomerServiceFragment customerServiceFragment = new CustomerServiceFragment();
        Bundle bundle = new Bundle();
        int select = 0;
        bundle.putInt("img_selected", select);
        Intent intent = new IntentBuilder(activity)
                .setTitleName(activity.getResources().getString(R.string.kefu))
                .setServiceIMNumber(Constants.KEFU_SERVICE_IM_NUMBER)
                .setScheduleAgent(ContentFactory.createAgentIdentityInfo("agent@mail.example"))
                .setBundle(bundle).build();
        customerServiceFragment.setArguments(intent.getExtras());
        return customerServiceFragment;
    }

    @Override
    protected void setUpView() {
        // Registers this fragment for the listener callbacks below before the base class sets up
        // its views.
        setChatFragmentListener(this);
        super.setUpView();
        getView().setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.getLeftLayout().setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        titleBar.setRightImageResource(R.drawable.hd_chat_delete_icon);
        // The right title button opens a confirmation dialog instead of clearing the chat at once.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });
    }



    /**
     * Removes any earlier fragment tagged "dialogFragment" in the same transaction that shows the
     * new one. The right button clears the stored conversation with toChatUsername, refreshes the
     * list and releases MediaManager. The left button gets null text and a null listener.
     */
    private void showAlertDialog(){
        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitleText(getString(R.string.prompt));
        alertDialogFragment.setContentText(getString(R.string.Whether_to_empty_all_chats));
        alertDialogFragment.setupLeftButton(null,null);

        alertDialogFragment.setupRightBtn(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatClient.getInstance().chatManager().clearConversation(toChatUsername);
                messageList.refresh();
                alertDialogFragment.dismiss();
                MediaManager.release();
            }
        });
        alertDialogFragment.show(ft,"dialogFragment");
    }

    @Override
    public void onAvatarClick(String userName) {

    }

    @Override
    public boolean onMessageBubbleClick(Message message) {
        //消息框点击事件
        boolean result = false;
        if (message.getType() == Message.Type.LOCATION){
            result = true;
        }
        return result;
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {
        //消息框长按

    }


    /**
     * Only ITEM_VIDEO and ITEM_EVALUATION are handled; any other id, including ITEM_MAP and
     * ITEM_LEAVE_MSG, does nothing here.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO:
                startVideoCall();
                break;
            case ITEM_EVALUATION:
                ChatClient.getInstance().chatManager().asyncSendInviteEvaluationMessage(toChatUsername, null);
                break;
            default:break;
        }
        //不覆盖已有的点击事件
        return false;
    }

    /**
     * Closes the extended menu first, then sends a video-invite message whose text is the
     * localized invite string.
     */
    private void startVideoCall() {
        inputMenu.hideExtendMenuContainer();
        Message msg = Message.createVideoInviteSendMessage(getString(R.string.em_chat_invite_video_call),
                toChatUsername);
        ChatClient.getInstance().chatManager().sendMessage(msg);
    }

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        //设置自定义chatrow提供者
        return new DemoCustomChatRowProvider();
    }


    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code does nothing beyond the base
        // class call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_MAP:
                    // Missing coordinates default to 0, but a location message is sent only when
                    // the address is non-null and not empty.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String locationAddress = data.getStringExtra("address");
                    if (locationAddress != null && !locationAddress.equals("")) {
                        // 发送位置消息
                        sendLocationMessage(latitude, longitude, locationAddress, toChatUsername);

                    }
                    break;
                // A non-empty shortcut is placed in the input box, not sent.
                case REQUEST_CODE_SHORTCUT:
                    String shortcut = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(shortcut)) {
                        inputMenu.setInputMessage(shortcut);
                    }
                    break;
                // Request code 5 only refreshes the message list.
                case 5:
                    messageList.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * chatrow provider implements
     */
    private final class DemoCustomChatRowProvider implements CustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //此处返回我们自定义的消息类型数量, SDK扩展类型
            return MESSAGE_TYPE_COUNT;

        }

        /**
         * Location messages map to the MAP pair by direction. Text messages map by extension type
         * to the EVAL, ORDER, TRACK or FORM pair. Any other type or extension gives -1. For
         * example, a received order message gives 4 and a sent one gives 3.
         */
        @Override
        public int getCustomChatRowType(Message message) {
            int messageType = -1;
            if (message.getType() == Message.Type.LOCATION) {
                // location message
                messageType = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_MAP : MESSAGE_TYPE_SENT_MAP;
            } else if (message.getType() == Message.Type.TXT) {
                // 自定义消息
                switch(MessageHelper.getMessageExtType(message)){
                    case EvaluationMsg:
                        messageType = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_EVAL : MESSAGE_TYPE_SENT_EVAL;
                        break;
                    case OrderMsg:
                        messageType = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_ORDER : MESSAGE_TYPE_SENT_ORDER;
                        break;
                    case TrackMsg:
                        messageType = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TRACK : MESSAGE_TYPE_SENT_TRACK;
                        break;
                    case FormMsg:
                        messageType = message.direct() == Message.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FORM : MESSAGE_TYPE_SENT_FORM;
                        break;
                }
            }

            return messageType;
        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {
            return null;
        }
    }

    @Override
    public void onMessageSent() {
        messageList.refreshSelectLast();
    }
}

/*
 * Binds a list of IMessage items to chat rows in a ListView. getView inflates one of two layouts
 * by direction, caches that row's views in a ViewHolder, then on every bind resets the row
 * sections and shows only those matching the content type (text or link card, voice, image, file,
 * instant message), plus the delivery state for outgoing rows. Row clicks go to listener objects
 * that are handed this adapter. The static helpers playVoice and createImmdMessageDialog work on
 * the adapter's shared MediaPlayer and on the message at selectedIndex. The message list is held
 * by reference, so getCount and getView always read its current contents.
 */
package com.raldara.iwork.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.EmotionHelper;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.ProgressLayout;
import com.raldara.iwork.view.image.SmartImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Created on the first playVoice call and reused for every later clip, so at most one voice
     * message plays at a time.
     */
    MediaPlayer mediaPlayer;
    boolean flagPlaying = false;
    SimpleDateFormat dateFormat = null;
    /**
     * Position in messages whose text createImmdMessageDialog shows; starts at 0.
     */
    int selectedIndex = 0;
    Handler messageHandler = new ImmdMessageHandler(this);
    Context context;
    /**
     * Held by reference, not copied; the file branch of getView also writes a measured size back
     * into its items.
     */
    List<IMessage> messages;
    ListView listView;
    Handler callbackHandler;
    ProgressLayout helper;
    private LayoutInflater inflater;

    /**
     * The ListView and Handler are only stored here; the date pattern is month-day followed by a
     * 24-hour time with seconds.
     */
    public ChatMessageAdapter(Context c, List<IMessage> m, ListView list, Handler h) {
        this.context = c;
        this.messages = m;
        this.inflater = ((LayoutInflater) this.context
                .getSystemService("layout_inflater"));
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        this.listView = list;
        this.callbackHandler = h;
        this.helper = new ProgressLayout(this.context);
    }

    /**
     * Inflates layoutId with no parent and wraps it in a cancelable dialog using the MyDialog
     * style; the caller must still show it.
     */
    static Dialog createDialog(Context context, int layoutId) {
        View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(layoutId, null);
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        return dialog;
    }

    // Dialog showing the selected instant message with a button to burn it
    static Dialog createImmdMessageDialog(ChatMessageAdapter adapter, Context context) {
        View view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.immd_showmsg, null);
        TextView messageText = (TextView) view.findViewById(R.id.dialog_immd_msg_text);
        Button burnButton = (Button) view.findViewById(R.id.btn_dialog_burn);
        adapter.messages.get(adapter.selectedIndex).getTextContent();
        // The text is passed through EmotionHelper.toSpannable so emoticon codes render as spans;
        // a selectedIndex outside the list throws IndexOutOfBoundsException from List.get.
        messageText.setText(EmotionHelper.toSpannable(adapter.context,
                adapter.messages.get(adapter.selectedIndex).getTextContent()));
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The burn listener is handed both the adapter and the dialog it belongs to.
        burnButton.setOnClickListener(new BurnDialogClickListener(adapter, dialog));
        return dialog;
    }

    /**
     * Plays a voice message's file through the adapter's shared MediaPlayer and starts the row
     * icon's frame animation with it. Nothing plays when the path is empty or the file is missing;
     * a null path becomes the text "null" through String.valueOf and is then checked as a file of
     * that name. Any exception is printed, not thrown.
     */
    static void playVoice(ChatMessageAdapter adapter, IMessage message, ImageView view) {
        try {
            String path = new StringBuilder(String.valueOf(message.getFilePath())).toString();
            File file = new File(path);
            if (!"".equals(path) && file.exists()) {
                // Created lazily and kept on the adapter so a later call can find and stop the
                // clip already playing.
                if (adapter.mediaPlayer == null) {
                    adapter.mediaPlayer = new MediaPlayer();
                }
                // Stopping first means tapping a second voice row cuts off the first one.
                if (adapter.mediaPlayer.isPlaying()) {
                    adapter.mediaPlayer.stop();
                    adapter.mediaPlayer.reset();
                }
                // Stream type 3 is AudioManager.STREAM_MUSIC.
                adapter.mediaPlayer.setAudioStreamType(3);
                File voiceFile = new File(path);
                if (voiceFile.exists()) {
                    // The view must hold an AnimationDrawable; getView gives voice rows the
                    // voice_left or voice_right drawable and casts it the same way, and any other
                    // drawable makes this cast throw into the outer catch.
                    AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
                    adapter.mediaPlayer.setOnCompletionListener(
                            new VoicePlayCompletionListener(adapter, animation, view));
                    try {
                        FileInputStream stream = new FileInputStream(voiceFile);
                        // reset returns a reused player to the idle state that setDataSource
                        // requires; prepare() then blocks until the file is ready.
                        adapter.mediaPlayer.reset();
                        adapter.mediaPlayer.setDataSource(stream.getFD());
                        adapter.mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.mediaPlayer.start();
                    animation.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 后台阅后即焚的图标：已读或未读
    void changeBgImg(IMessage message, ImageView view) {
        if (view == null) {
            return;
        }
        // Text equal to the marker "<text&null>" or empty counts as read; any other text, null
        // included, gets the unread icon. getView applies the same rule inline for immdmsg rows.
        if (("<text&null>".equals(message.getTextContent()))
                || ("".equals(message.getTextContent())))
            view.setBackgroundResource(R.drawable.ic_immd_msgreaded);
        else {
            view.setBackgroundResource(R.drawable.ic_immd_msg);
        }
    }

    public final int getCount() {
        return this.messages.size();
    }

    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Rows whose fromFlag is "in" are type 0 and use the incoming layout; any other flag, null
     * included, is type 1 and uses the outgoing layout.
     */
    public final int getItemViewType(int position) {
        return "in".equals(this.messages.get(position).getFromFlag()) ? 0
                : 1;
    }

    /**
     * Must match the two values getItemViewType returns, so a recycled convertView always comes
     * from a row inflated with the same layout.
     */
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds or reuses a row, then rebinds it in order: avatar, username bar, view tags, section
     * reset, time header, type-specific body, outgoing delivery state and listeners. Because a
     * recycled view keeps whatever the previous message set, each step must set or clear its own
     * views.
     */
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View view;
        ViewHolder holder;
        IMessage message = (IMessage) this.messages.get(position);
        int type = getItemViewType(position);

        String jid;
        // Views are looked up once per inflated row and cached in the holder stored as the view
        // tag; reused rows read the holder back from the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            if (type == 0) {
                view = this.inflater.inflate(
                        R.layout.formclient_chat_in, null);
            } else {
                view = this.inflater.inflate(
                        R.layout.formclient_chat_out, null);
            }

            holder.itemView = view.findViewById(R.id.chat_qq_layout);
            holder.rightLayout = view.findViewById(R.id.chat_layout);
            holder.leftLayout = view.findViewById(R.id.cardLayout);
            holder.extraText2 = (TextView) view.findViewById(R.id.tvTitle);
            holder.extraText3 = (TextView) view.findViewById(R.id.tvTime);
            holder.extraText4 = (TextView) view.findViewById(R.id.tvContent);

            holder.titleText = (TextView) view
                    .findViewById(R.id.formclient_row_userid);
            holder.subtitleText = (TextView) view
                    .findViewById(R.id.formclient_row_date);
            holder.avatarImage = (SmartImageView) view
                    .findViewById(R.id.user_icon);
            holder.actionBar = (View) view
                    .findViewById(R.id.username_layout);
            holder.frameContainer = (FrameLayout) view
                    .findViewById(R.id.image_layout);
            holder.extraText1 = (TextView) view
                    .findViewById(R.id.image_progress_tv);
            holder.footerView = view
                    .findViewById(R.id.immdmsg_layout);
            holder.arrowIcon = (ImageView) view
                    .findViewById(R.id.immdmsg_Img);
            holder.nameText = (TextView) view
                    .findViewById(R.id.formclient_row_msg);
            holder.statusIcon = (ImageView) view
                    .findViewById(R.id.msg_image);
            holder.bottomBar = view
                    .findViewById(R.id.voice_layout);
            holder.timeText = (TextView) view
                    .findViewById(R.id.voice_time_text);
            holder.badgeImage = (ImageView) view
                    .findViewById(R.id.file_type_iv);
            holder.checkIcon = (ImageView) view
                    .findViewById(R.id.ivVoiceAnim);
            holder.contentBar = view
                    .findViewById(R.id.file_layout);
            holder.countText = (TextView) view
                    .findViewById(R.id.file_name_tv);
            holder.labelText = (TextView) view
                    .findViewById(R.id.file_size_tv);
            holder.hintText = (TextView) view
                    .findViewById(R.id.file_state_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        String contentType = message.getContentType();
        // Ends up holding the user code handed to UserInfoClickListener; it stays empty for
        // "normal" messages and for incoming ones without a jid.
        String tempString = "";
        // "normal" messages get a fixed icon instead of a loaded avatar.
        if ("normal".equals(message.getMsgType())) {
            holder.avatarImage
                    .setImageResource(R.drawable.message_icon);
        } else {
            if ("in".equals(message.getFromFlag())) {
                jid = this.messages.get(position).getTaJid();
                // When the incoming jid is null, jid stays null and is passed on as the image URL
                // below.
                if (jid != null) {
                    // Keeps the part before the first "@": "u123@host" gives indexOf 4,
                    // substring(0,5) "u123@", and replace leaves "u123". A jid with no "@" gives
                    // substring(0,0), an empty code.
                    tempString = jid.substring(0, jid.indexOf("@") + 1)
                            .replace("@", "");
                    jid = AppUtils.buildImageUrl(tempString);
                } else
                    tempString = "";
            } else {
                // Outgoing rows build the avatar URL from the code returned by
                // SettingsUtil.getUserCode; a null code is passed on as a null URL.
                tempString = SettingsUtil.getUserCode(this.context);
                if (tempString != null)
                    jid = AppUtils.buildImageUrl(tempString);
                else
                    jid = tempString;
            }
            holder.avatarImage
                    .setImageUrl(jid, R.drawable.header_default, true);
        }

        // The username bar is hidden (8 is View.GONE) for "chat" messages and shown (0 is
        // View.VISIBLE) for every other type.
        if ("chat".equals(this.messages.get(position).getMsgType())) {
            holder.actionBar.setVisibility(8);
        } else {
            holder.actionBar.setVisibility(0);
        }

        holder.titleText.setText(this.messages.get(position).getMyJid_zh());

        // Tags join the message id with a suffix, e.g. id 42 gives "42voice", "42image" and
        // "42imagePro", so these views carry labels tied to their message.
        holder.checkIcon.setTag(new StringBuilder(
                String.valueOf(message.getMessageId())).append("voice")
                .toString());
        holder.statusIcon.setTag(new StringBuilder(
                String.valueOf(message.getMessageId())).append("image")
                .toString());
        holder.extraText1.setTag(new StringBuilder(
                String.valueOf(message.getMessageId())).append("imagePro")
                .toString());

        // Reset on every bind. Only the image and instant-message branches show the first two
        // again, only a link card swaps the text and card layouts, and each branch sets its own
        // click listener.
        holder.footerView.setVisibility(8);
        holder.frameContainer.setVisibility(8);
        holder.rightLayout.setVisibility(0);
        holder.leftLayout.setVisibility(8);
        holder.itemView.setOnClickListener(null);

        // The first row compares against 0, later rows against the previous message's time;
        // formatElapsedTime returning null hides the time header.
        long precTime = (position <= 0) ? 0L
                : (this.messages.get(position - 1).getCreatTime());
        long currenTime = this.messages.get(position).getCreatTime();

        // jid is reused here to hold the formatted header text.
        jid = AppUtils.formatElapsedTime(precTime, currenTime);
        if (jid == null) {
            holder.subtitleText.setVisibility(8);
        } else {
            holder.subtitleText.setVisibility(0);
            holder.subtitleText.setText(jid);
        }


        String state = message.getState();
        if ("text".equals(contentType)) {
            // A text message whose fileType is "url" is shown as a card: the plain text layout is
            // hidden, and the card gets a fixed title, the trimmed body as HTML and its own click
            // listener.
            if ("url".equals(message.getFileType())) {
                holder.rightLayout.setVisibility(8);
                holder.leftLayout.setVisibility(View.VISIBLE);

                // A null body becomes an empty string so trim and Html.fromHtml get a value.
                String srcStr = message.getTextContent() == null ? ""
                        : message.getTextContent().trim();
                holder.extraText2.setText("舆情分享");
                holder.extraText4.setText(Html.fromHtml(srcStr));
                holder.leftLayout
                        .setOnClickListener(new TextMessageClickListener(this, message, position));

            } else {
                holder.nameText.setText(EmotionHelper.toSpannable(
                        context, message.getTextContent()));
                // Clears any listener a recycled row may still carry on the text view.
                holder.nameText.setOnClickListener(null);
                holder.rightLayout.setVisibility(0);
                holder.leftLayout.setVisibility(8);
            }

            holder.nameText.setVisibility(0);
            holder.frameContainer.setVisibility(8);
            holder.bottomBar.setVisibility(8);
            holder.contentBar.setVisibility(8);

            holder.itemView.setOnClickListener(null);
        } else if ("voice".equals(contentType)) {
            // Voice rows show only the voice bar among the body sections.
            holder.nameText.setVisibility(8);
            holder.frameContainer.setVisibility(8);
            holder.bottomBar.setVisibility(0);
            holder.contentBar.setVisibility(8);
            // Example: a voiceTime of 12 shows as 12".
            holder.timeText.setText(new StringBuilder(
                    String.valueOf(this.messages.get(position)
                            .getVoiceTime())).append("\"").toString());

            // A fromFlag other than "in" or "out" keeps whatever drawable the recycled view
            // already had.
            if ("in".equals(message.getFromFlag()))
                holder.checkIcon.setImageResource(R.drawable.voice_left);
            else if ("out".equals(message.getFromFlag())) {
                holder.checkIcon.setImageResource(R.drawable.voice_right);
            }
            // Stopping the animation and selecting frame 0 clears any playing state left on a
            // recycled row.
            AnimationDrawable ad = (AnimationDrawable) holder.checkIcon
                    .getDrawable();
            if (ad != null) {
                ad.stop();
                ad.selectDrawable(0);
                holder.checkIcon.setImageDrawable(ad);
            }
            holder.itemView.setOnClickListener(new VoicePlayClickListener(this, message));
        } else if ("image".equals(contentType)) {
            holder.nameText.setVisibility(8);
            holder.frameContainer.setVisibility(0);
            holder.bottomBar.setVisibility(8);
            holder.contentBar.setVisibility(8);
            // Only "ok" or "received" images are decoded, thumbnailed and given a preview click;
            // "fail" shows the placeholder, "waiting" shows the decoded image plus the progress
            // label, and any other state leaves the previous image in place.
            if (("ok".equals(state)) || ("received".equals(state))) {
                holder.frameContainer.setVisibility(0);
                holder.extraText1.setVisibility(8);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                File imageFile = new File(
                        new StringBuilder(
                                String.valueOf(message.getFilePath()))
                                .toString());
                // Larger files are decoded at reduced size: over 1048576 bytes uses inSampleSize
                // 5, over 512000 uses 3, else 1. A 700000-byte file gives 3; a missing file has
                // length 0 and decodes at 1, and its null bitmap leads to the placeholder.
                if (imageFile.length() > 1048576L) {
                    opts.inSampleSize = 5;
                } else if (imageFile.length() > 512000L) {
                    opts.inSampleSize = 3;
                } else {
                    opts.inSampleSize = 1;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(
                        message.getFilePath(), opts);
                if (bitmap != null) {
                    holder.statusIcon.setImageBitmap(AppUtils
                            .createThumbnail(bitmap));
                } else {
                    holder.statusIcon
                            .setImageResource(R.drawable.user_icon_loadpic);
                }

                // The preview listener gets the row position, not the message.
                holder.itemView
                        .setOnClickListener(new PicturePreviewClickListener(this, position));
            } else if ("fail".equals(state)) {
                holder.statusIcon.setImageResource(R.drawable.user_icon_loadpic);
                holder.extraText1.setVisibility(8);
            } else if ("waiting".equals(state)) {
                // Uses the same sampling rule as the branch above, but shows the progress label
                // with empty text and sets no preview click.
                holder.frameContainer.setVisibility(0);
                holder.extraText1.setVisibility(0);
                holder.extraText1.setText("");

                BitmapFactory.Options opts = new BitmapFactory.Options();
                File imageFile = new File(
                        new StringBuilder(
                                String.valueOf(message.getFilePath()))
                                .toString());
                if (imageFile.length() > 1048576L) {
                    opts.inSampleSize = 5;
                } else if (imageFile.length() > 512000L) {
                    opts.inSampleSize = 3;
                } else {
                    opts.inSampleSize = 1;
                }
                Bitmap bitmap = BitmapFactory
                        .decodeFile(message.getFilePath(), opts);
                if (bitmap != null) {
                    holder.statusIcon.setImageBitmap(AppUtils
                            .createThumbnail(bitmap));
                } else {
                    holder.statusIcon
                            .setImageResource(R.drawable.user_icon_loadpic);
                }
            }
        } else if ("file".equals(contentType)) {
            // String.valueOf turns a null name into the text "null", so the extension check below
            // always has a string.
            String fname = this.messages.get(position).getFileName();
            String fileName = new StringBuilder(String.valueOf(fname)).toString();
            holder.nameText.setVisibility(8);
            holder.frameContainer.setVisibility(8);
            holder.bottomBar.setVisibility(8);
            holder.contentBar.setVisibility(0);

            holder.countText.setText(fileName);
            holder.labelText.setText("");

            holder.badgeImage.setImageResource(R.drawable.filetype);
            ImageView typeImage = (ImageView) holder.badgeImage;

            // The text after the last dot picks the icon regardless of case, e.g. "plan.XLSX"
            // gives "xlsx" and the x drawable; no dot, a trailing dot or an unknown extension gets
            // the generic fujian_icon.
            int index = fileName.lastIndexOf(".");
            if ((index != -1) && (index < fileName.length())) {
                String typeName = fileName.substring(index + 1)
                        .toLowerCase();
                if (("doc".equals(typeName)) || ("docx".equals(typeName))) {
                    typeImage.setImageResource(R.drawable.w);
                } else if (("xls".equals(typeName))
                        || ("xlsx".equals(typeName))) {
                    typeImage.setImageResource(R.drawable.x);
                } else if (("ppt".equals(typeName))
                        || ("pptx".equals(typeName))) {
                    typeImage.setImageResource(R.drawable.ppt);
                } else if ("pdf".equals(typeName)) {
                    typeImage.setImageResource(R.drawable.pdf);
                } else if ("txt".equals(typeName)) {
                    typeImage.setImageResource(R.drawable.txt);
                } else if (("rar".equals(typeName))
                        || ("zip".equals(typeName))) {
                    typeImage.setImageResource(R.drawable.zip);
                } else if (("jpg".equals(typeName))
                        || ("png".equals(typeName))
                        || ("gif".equals(typeName))
                        || ("jpeg".equals(typeName))) {
                    typeImage.setImageResource(R.drawable.jpg);
                } else {
                    typeImage.setImageResource(R.drawable.fujian_icon);
                }
            } else {
                typeImage.setImageResource(R.drawable.fujian_icon);
            }

            // Only files in state "ok" show a size; the other states set a status word and clear
            // the size label.
            if (((IMessage) this.messages.get(position)).getState().equals("ok")) {
                holder.hintText.setText("成功");

                if (message.getFilePath() != null) {
                    FileInputStream fis = null;
                    try {
                        File file = new File(this.messages.get(position).getFilePath());
                        if (file.exists()) {
                            // A stored size above 0 is used as is; otherwise the file is opened,
                            // available() is taken as its size, and that value is stored back into
                            // the message so later binds skip the stream.
                            long fSize = message.getFileSize();
                            if (fSize > 0) {
                                fis = null;
                            } else {
                                fis = new FileInputStream(file);
                                fSize = fis.available();
                                this.messages.get(position).setFileSize(fSize);
                            }
                            holder.labelText.setText(AppUtils.formatFileSize(fSize));
                        }
                    } catch (Exception ioE) {

                    } finally {
                        // Closes the stream opened to measure the size, whether or not measuring
                        // succeeded; an exception while measuring leaves the size label empty, and
                        // close errors are ignored.
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } else if (((IMessage) this.messages.get(position)).getState().equals(
                    "waiting")) {
                holder.hintText.setText("加载...");
            } else if (((IMessage) this.messages.get(position)).getState().equals("fail")) {
                holder.hintText.setText("失败");
            } else {
                holder.hintText.setText("");
            }

            holder.itemView.setOnClickListener(new FileOpenClickListener(this, message, position));
        }

        // Checked apart from the chain above, since "immdmsg" matches none of its types; this
        // branch hides the other body sections and shows the instant-message section.
        if ("immdmsg".equals(contentType)) {
            holder.nameText.setVisibility(8);
            holder.footerView.setVisibility(0);
            holder.frameContainer.setVisibility(8);
            holder.bottomBar.setVisibility(8);
            holder.contentBar.setVisibility(8);

            // Same read/unread rule as changeBgImg.
            if (("<text&null>".equals(message.getTextContent()))
                    || ("".equals(message.getTextContent())))
                holder.arrowIcon.setBackgroundResource(R.drawable.ic_immd_msgreaded);
            else {
                holder.arrowIcon.setBackgroundResource(R.drawable.ic_immd_msg);
            }

            holder.itemView
                    .setOnClickListener(new MessageItemClickListener(this, message, position));
        }

        // The avatar click gets the user code worked out above, which is empty for normal
        // messages.
        holder.avatarImage
                .setOnClickListener(new UserInfoClickListener(this, tempString));

        // The delivery-state widgets are looked up only for outgoing rows, on every bind rather
        // than once at inflation.
        if ("out".equals(message.getFromFlag())) {
            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.send_fail_progressbar);
            holder.thumbnailIcon = (ImageView) view
                    .findViewById(R.id.send_fail_iv);

            // "fail" shows the failure icon, "waiting" the spinner, "received" the received icon;
            // any other state hides both, and 4 is View.INVISIBLE, which keeps their space.
            if ("fail".equals(this.messages.get(position).getState())) {
                holder.progressBar.setVisibility(4);
                holder.thumbnailIcon
                        .setImageResource(R.drawable.sendfail_state_iv);
                holder.thumbnailIcon.setVisibility(0);
            } else if ("waiting".equals(this.messages.get(position).getState())) {
                holder.progressBar.setVisibility(0);
                holder.thumbnailIcon.setVisibility(4);
            } else if ("received".equals(this.messages.get(position).getState())) {
                holder.progressBar.setVisibility(4);
                holder.thumbnailIcon.setImageResource(R.drawable.ic_send_received);
                holder.thumbnailIcon.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(4);
                holder.thumbnailIcon.setVisibility(4);
            }
        }

        // Every row gets a long-click listener for its message, whatever the content type.
        holder.itemView
                .setOnLongClickListener(new MessageLongClickListener(this, message));
        return view;
    }

}

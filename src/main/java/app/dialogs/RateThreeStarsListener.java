/*
 * When clicked, puts the rating views into the three-star state. The first three stars turn on and
 * the last two turn off, the mood image shows the three-star face, and the title, message and
 * action button get three-star texts, including a send-feedback label on the button. It stores no
 * rating itself.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

// 三星评分监听器：更新为三星视觉效果并切换到反馈提交流程。
public final class RateThreeStarsListener implements View.OnClickListener {
    public final ImageView firstStar;
    public final ImageView secondStar;
    public final ImageView thirdStar;
    public final ImageView fourthStar;
    public final ImageView fifthStar;
    public final ImageView moodImage;
    public final TextView titleText;
    public final TextView messageText;
    public final Button actionButton;

    /**
     * Argument order matters. The first five image views are the stars from first to fifth, the
     * sixth is the mood image, and then come the title, the message and the action button.
     */
    public RateThreeStarsListener(ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView, TextView textView2, Button button) {
        this.firstStar = imageView;
        this.secondStar = imageView2;
        this.thirdStar = imageView3;
        this.fourthStar = imageView4;
        this.fifthStar = imageView5;
        this.moodImage = imageView6;
        this.titleText = textView;
        this.messageText = textView2;
        this.actionButton = button;
    }

    @Override
    public void onClick(View v) {
        // The fourth and fifth stars are set to off explicitly, so moving down from a higher
        // rating clears them. Because all nine views are overwritten, the last listener to run
        // decides the state.
        this.firstStar.setImageResource(R.drawable.icon_rate_star_on);
        this.secondStar.setImageResource(R.drawable.icon_rate_star_on);
        this.thirdStar.setImageResource(R.drawable.icon_rate_star_on);
        this.fourthStar.setImageResource(R.drawable.icon_rate_star_off);
        this.fifthStar.setImageResource(R.drawable.icon_rate_star_off);
        this.moodImage.setImageResource(R.drawable.ic_emoji_rate_3);
        this.titleText.setText(R.string.str_new_so_sad);
        this.messageText.setText(R.string.str_new_we_will_strive_to_improve_our_product);
        this.actionButton.setText(R.string.str_new_send_feedback);
    }
}

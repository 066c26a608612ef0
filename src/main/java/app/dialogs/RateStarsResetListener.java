/*
 * Click listener that puts a rating dialog into its one-star, unhappy state. On each click it
 * rewrites all five stars, the feedback icon, both texts and the button, so repeated clicks give
 * the same result.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class RateStarsResetListener implements View.OnClickListener
{
    public final ImageView starOne;
    public final ImageView starTwo;
    public final ImageView starThree;
    public final ImageView starFour;
    public final ImageView starFive;
    public final ImageView feedbackIcon;
    public final TextView titleText;
    public final TextView messageText;
    public final Button actionButton;

    public RateStarsResetListener(ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive,
                           ImageView feedbackIcon, TextView titleText, TextView messageText, Button actionButton)
    {
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;
        this.feedbackIcon = feedbackIcon;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(View view)
    {
        // Only the first star is lit and the other four are explicitly turned off, which clears
        // any higher rating shown before.
        starOne.setImageResource(R.drawable.icon_rate_star_on);
        starTwo.setImageResource(R.drawable.icon_rate_star_off);
        starThree.setImageResource(R.drawable.icon_rate_star_off);
        starFour.setImageResource(R.drawable.icon_rate_star_off);
        starFive.setImageResource(R.drawable.icon_rate_star_off);
        feedbackIcon.setImageResource(R.drawable.ic_sad_48dp);
        // The title is a fixed literal, while the message and the button label come from string
        // resources; the button ends up offering to send feedback.
        titleText.setText("Oh No...");
        messageText.setText(R.string.str_new_we_will_strive_to_improve_our_product);
        actionButton.setText(R.string.str_new_send_feedback);
    }
}

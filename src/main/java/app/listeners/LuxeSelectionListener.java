/*
 * Updates the luxe screen's pictures whenever the checked price option in the radio group changes.
 * Each option shows a main image and up to two extra images. The listener writes straight into the
 * activity's luxeBinding views and keeps no state of its own.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;

public class LuxeSelectionListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The activity whose luxeBinding holds the container and the three image views.
     */
    public final MainActivity activity;

    public LuxeSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The container is made visible on every change, even for an id none of the branches
        // match. In that case the images keep whatever state they had before.
        activity.luxeBinding.luxeContainer.setVisibility(View.VISIBLE);
        // The id is read back from the group rather than taken from the checkedId argument.
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        // Each branch first sets the visibility of the two extra images, then the main image, then
        // the drawables. An extra image set to GONE keeps its old drawable but is not drawn.
        if (checkedRadioButtonId == R.id.rbDollars_1_5) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.GONE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_coffee);
        } else if (checkedRadioButtonId == R.id.rbDollars_3) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_pizza);
            ((ImageView)activity.luxeBinding.secondImage).setImageResource(R.drawable.luxe_coffee);
        } else if (checkedRadioButtonId == R.id.rbDollars_5) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.VISIBLE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.VISIBLE);
            // Option 5 is the only one that shows all three images: the main cheeseburger, pizza
            // second and coffee first. It stacks one more picture on option 3, which shows pizza
            // over coffee.
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_cheeseburger);
            ((ImageView)activity.luxeBinding.secondImage).setImageResource(R.drawable.luxe_pizza);
            ((ImageView)activity.luxeBinding.firstImage).setImageResource(R.drawable.luxe_coffee);
        } else if (checkedRadioButtonId == R.id.rbDollars_10) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.GONE);
            // Options 1_5, 10 and 30 show the main image alone, while 3, 15, 50 and 100 add the
            // second image.
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_cinema);
        } else if (checkedRadioButtonId == R.id.rbDollars_15) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_popcorn);
            ((ImageView)activity.luxeBinding.secondImage).setImageResource(R.drawable.luxe_cinema);
        } else if (checkedRadioButtonId == R.id.rbDollars_30) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.GONE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_gift);
        } else if (checkedRadioButtonId == R.id.rbDollars_50) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            // Option 50 pairs the weary cat face with books in the second image; option 100 pairs
            // the smiling cat face with a gamepad.
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_weary_cat_face);
            ((ImageView)activity.luxeBinding.secondImage).setImageResource(R.drawable.luxe_books);
        } else if (checkedRadioButtonId == R.id.rbDollars_100) {
            ((ImageView)activity.luxeBinding.firstImage).setVisibility(View.GONE);
            ((ImageView)activity.luxeBinding.secondImage).setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setVisibility(View.VISIBLE);
            activity.luxeBinding.mainImage.setImageResource(R.drawable.luxe_smiling_cat_face);
            ((ImageView)activity.luxeBinding.secondImage).setImageResource(R.drawable.luxe_gamepad);
        }
    }
}

/*
 * Builds the list of alarm backgrounds the user can choose from: thirteen built-in entries, then
 * each file found in the app's "My Backgrounds" folder, then a custom-image entry at the end. The
 * adapter keeps one selectedPosition, and each holder compares it with its own adapter position to
 * decide whether its radio button is checked. A full bind hands preview loading to the shared
 * PreviewThread. A bind with payloads only refreshes the radio button or the Luxe badge. Clicks go
 * to BackgroundCallback. A Luxe background tapped while Luxe is inactive shows a Luxe snackbar
 * instead.
 */
package alarms.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Background;

import belnozo.AppPreferences;

import app.cache.PreviewThread;

import androidx.viewbinding.ViewBindings;

import binding.AlarmTwoViews;

import contract.ActionRouter;
import contract.BackgroundCallback;

import app.alarm.screen.LuxeClickListener;
import app.alarm.screen.MainPresenter;

public class BackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Receives background picks and custom-image requests. On a Luxe-locked click it is cast to
     * MainPresenter.BackgroundSelector, so it must be that type whenever Luxe backgrounds can be
     * tapped.
     */
    public final BackgroundCallback listener;
    public final List<Background> backgrounds = new ArrayList<>();
    /**
     * Shared with every holder: a full bind stores its background in the loader's backgrounds map
     * and posts to the loader's handler.
     */
    public final PreviewThread<BackgroundViewHolder> bitmapLoader;
    /**
     * List index of the checked row, not a background key. It starts at 0, the first built-in
     * entry, and nothing here checks it against the list size.
     */
    public int selectedPosition = 0;

    /**
     * The list is filled before the first layout, so getItemCount is already correct. The context
     * is used only for string lookups and the files directory, and is not kept.
     */
    public BackgroundAdapter(Context context, PreviewThread<BackgroundViewHolder> bitmapLoader, BackgroundCallback listener) {
        super();
        this.listener = listener;
        this.bitmapLoader = bitmapLoader;
        loadBackgrounds(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BackgroundViewHolder) holder).bind(backgrounds.get(position), selectedPosition, bitmapLoader, null, listener);
    }

    /**
     * RecyclerView passes an empty list for a full rebind, and bind treats an empty list like
     * null, so one bind method serves both overloads.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ((BackgroundViewHolder) holder).bind(backgrounds.get(position), selectedPosition, bitmapLoader, payloads, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_background_item, parent, false);
        // missingId always holds the id being looked up next, so the exception names the first
        // view that is absent. For example, if ivBackground is found but ivBackgroundLuxe is not,
        // the message names ivBackgroundLuxe.
        int missingId = R.id.ivBackground;
        ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBackground);
        if (ivBackground != null) {
            missingId = R.id.ivBackgroundLuxe;
            AppCompatImageView ivBackgroundLuxe = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivBackgroundLuxe);
            if (ivBackgroundLuxe != null) {
                missingId = R.id.rbBackgroundSet;
                RadioButton rbBackgroundSet = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbBackgroundSet);
                if (rbBackgroundSet != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    return new BackgroundViewHolder(new AlarmTwoViews(root, ivBackground, ivBackgroundLuxe, rbBackgroundSet));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    /**
     * Rebuilds the list from scratch. Built-ins use a fixed key as resName, imported files use
     * their absolute path, and the custom entry is appended last, so it always sits at index
     * size() - 1.
     */
    public void loadBackgrounds(Context context) {
        List<Background> backgrounds = this.backgrounds;
        backgrounds.clear();
        backgrounds.add(new Background(context.getString(R.string.bg_mountains), "BG_MOUNTAINS", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_cosmos), "BG_COSMOS", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_winter), "BG_WINTER", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_forest), "BG_FOREST", true, true));
        backgrounds.add(new Background(context.getString(R.string.bg_car), "BG_CAR", true, true));
        backgrounds.add(new Background(context.getString(R.string.bg_coffee), "BG_COFFEE", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_road), "BG_ROAD", true, true));
        backgrounds.add(new Background(context.getString(R.string.bg_reflection), "BG_REFLECTION", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_apples), "BG_APPLES", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_dawn), "BG_DAWN", true, true));
        backgrounds.add(new Background(context.getString(R.string.bg_sunflower), "BG_SUNFLOWER", true, true));
        backgrounds.add(new Background(context.getString(R.string.bg_tree), "BG_TREE", false, true));
        backgrounds.add(new Background(context.getString(R.string.bg_sea), "BG_SEA", true, true));
        final File importDir = new File(context.getFilesDir(), "My Backgrounds");
        // listFiles returns null when the path is not a readable directory, so that case adds no
        // imported entries.
        if (importDir.exists() && importDir.listFiles() != null) {
            for (final File file : importDir.listFiles()) {
                // The file name is shown as the label. Order follows listFiles, which promises no
                // particular order.
                backgrounds.add(new Background(file.getName(), file.getAbsolutePath(), true, false));
            }
        }
        backgrounds.add(new Background(context.getString(R.string.bg_custom), "BG_CUSTOM", true, true));

        // Every row may have shifted, so the whole list is redrawn. selectedPosition is not
        // adjusted to the new contents.
        notifyDataSetChanged();
    }

    /**
     * Only the old and new rows are redrawn, with the UPDATE_ITEM payload. For example, moving
     * from 2 to 5 rebinds rows 2 and 5, changing only their radio buttons. If both are the same
     * row, it is notified twice.
     */
    public void setSelectedPosition(int position) {
        final int oldSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldSelectedPosition, "UPDATE_ITEM");
        notifyItemChanged(selectedPosition, "UPDATE_ITEM");
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public final AlarmTwoViews binding;

        public BackgroundViewHolder(@NonNull AlarmTwoViews binding) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }

        /**
         * Non-empty payloads mean a partial update that touches only the named views. Null or
         * empty payloads mean a full bind.
         */
        public void bind(final Background background, final int selectedPosition, PreviewThread<BackgroundViewHolder> previewThread, List<Object> payloads, final BackgroundCallback listener) {
            if (payloads != null && payloads.size() > 0) {
                for (final Object payload : payloads) {
                    // Each payload must be a String; any value other than the two keys below is
                    // ignored.
                    switch ((String) payload) {
                        case "UPDATE_ITEM":
                            ((RadioButton) binding.rbBackgroundSet).setChecked(selectedPosition == getAdapterPosition());
                            break;
                        // The Luxe badge is visible only for a Luxe background while
                        // PREF_LUXE_ACTIVE is false.
                        case "UPDATE_LUXE":
                            ((AppCompatImageView) binding.ivBackgroundLuxe).setVisibility(background.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false) ? View.VISIBLE : View.GONE);
                            break;
                    }
                }
            } else {
                ((ImageView) binding.ivBackground).setImageBitmap(null);
                ((RadioButton) binding.rbBackgroundSet).setChecked(selectedPosition == getAdapterPosition());
                ((RadioButton) binding.rbBackgroundSet).setText(background.getName());
                ((AppCompatImageView) binding.ivBackgroundLuxe).setVisibility(background.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false) ? View.VISIBLE : View.GONE);
                // The custom entry shows a fixed frame drawable instead of a preview. The bitmap
                // was cleared just above, so a recycled holder does not keep the previous row's
                // image while a new preview loads.
                if (background.getResName().equals("BG_CUSTOM") && background.isLuxe() && background.isDefault()) {
                    ((ImageView) binding.ivBackground).setImageResource(R.drawable.custom_background_frame);
                } else {
                    // Queue the preview bitmap for loading off the main thread
                    previewThread.backgrounds.put(this, background);
                    // The holder is both the map key and the message object, so a recycled holder
                    // overwrites the background it queued earlier.
                    previewThread.handler.obtainMessage(0, this).sendToTarget();
                }
                ((ConstraintLayout) binding.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // PREF_LUXE_ACTIVE is read at click time, not at bind time, so buying Luxe
                        // takes effect without a rebind.
                        if (background.isLuxe()) {
                            if (AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                // The custom entry asks the listener to pick an image instead of
                                // selecting itself.
                                if (background.getResName().equals("BG_CUSTOM") && background.isLuxe() && background.isDefault()) {
                                    listener.onPickImage();
                                } else {
                                    // The position is read at click time, so it reflects any moves
                                    // since bind.
                                    listener.onBackgroundSelected(background, getAdapterPosition());
                                }
                            } else {
                                // Luxe is not active: offer it instead of applying the background
                                MainPresenter presenter = ((MainPresenter.BackgroundSelector) listener).presenter;
                                // The presenter's view can be null, and then the click does
                                // nothing.
                                ActionRouter router = presenter.view;
                                if (router != null) {
                                    router.showSnackbar(router.getContext().getString(R.string.luxe_message),
                                            presenter.view.getContext().getString(R.string.luxe),
                                            new LuxeClickListener(presenter));
                                }
                            }
                        } else if (background.getResName().equals("BG_CUSTOM") && background.isLuxe() && background.isDefault()) {
                            listener.onPickImage();
                        } else {
                            // Plain backgrounds are applied at once, with no Luxe check.
                            listener.onBackgroundSelected(background, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
}

/*
 * Shows a point's old images in a swipeable ImageCarousel. onCreate sets up the carousel as a
 * centered showcase with indicator dots and no captions, shadows, visible navigation buttons,
 * autoplay or looping. It then fills the carousel with one item per entry in the point's
 * comma-separated image list. Each entry becomes a URL under a fixed image path with a ".jpg"
 * suffix. OK, close and exit all do the same thing: set the activity result to OK, call
 * PhotoListener.onPhotosSelected with both points when a second point is present, and dismiss.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.viewbinding.ViewBinding;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;
import org.imaginativeworld.whynotimagecarousel.utils.Utils;

public class ModalPhotoDialog extends BaseDialog {

    /**
     * point supplies the images. secondPoint only decides whether the listener is called, and it
     * is then passed along with point.
     */
    private Point point;
    private Point secondPoint;
    private PhotoListener listener;
    private ImageCarousel carousel;

    public ModalPhotoDialog(Activity activity, PhotoListener listener, Point point, Point secondPoint) {
        super(activity, true);
        this.listener = listener;
        this.point = point;
        this.secondPoint = secondPoint;
    }

    /**
     * Without a second point the listener is skipped, but RESULT_OK is still set, so the activity
     * gets the same result either way.
     */
    private void confirmPhotos(){
        showProgress();
        activity.setResult(Activity.RESULT_OK);
        if (secondPoint != null) {
            listener.onPhotosSelected(point, secondPoint);
        }

        dismissProgress();
    }


    @OnClick(R.id.dialog_ok)
    void onClickNext(){
        showProgress();
        confirmPhotos();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_photo_modal);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The carousel is looked up with findViewById rather than bound, so this must come after
        // setContentView.
        carousel = findViewById(R.id.carousel);

        carousel.setShowTopShadow(false);
        carousel.setShowBottomShadow(false);
        carousel.setShowCaption(false);
        carousel.setShowIndicator(true);
        carousel.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Every padding is zero, since dpToPx(0) gives 0 px at any density.
        carousel.setCarouselPadding(Utils.dpToPx(0, activity));
        carousel.setCarouselPaddingStart(Utils.dpToPx(0, activity));
        carousel.setCarouselPaddingTop(Utils.dpToPx(0, activity));
        carousel.setCarouselPaddingEnd(Utils.dpToPx(0, activity));
        carousel.setCarouselPaddingBottom(Utils.dpToPx(0, activity));

        // The buttons are hidden, so the custom previous and next layouts and their 8 dp margins
        // set below have no visible effect.
        carousel.setShowNavigationButtons(false);
        carousel.setPreviousButtonLayout(R.layout.custom_previous_button_layout);
        carousel.setPreviousButtonId(R.id.custom_btn_previous);
        carousel.setPreviousButtonMargin(Utils.dpToPx(8, activity));

        carousel.setNextButtonLayout(R.layout.custom_next_button_layout);
        carousel.setNextButtonId(R.id.custom_btn_next);
        carousel.setNextButtonMargin(Utils.dpToPx(8, activity));

        carousel.setCarouselType(CarouselType.SHOWCASE);
        carousel.setCarouselGravity(CarouselGravity.CENTER);

        // Scaling on scroll is off, so the 0.15 scaling factor is not applied.
        carousel.setScaleOnScroll(false);
        carousel.setScalingFactor(0.15f);

        carousel.setAutoWidthFixing(true);

        // Autoplay is off, so the 3000 ms delay and touch-to-pause have no effect, and the list
        // stops at both ends instead of looping.
        carousel.setAutoPlay(false);
        carousel.setAutoPlayDelay(3000);
        carousel.setInfiniteCarousel(false);
        carousel.setTouchToPause(true);

        carousel.setOnScrollListener(new CarouselOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy, int position, CarouselItem data) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState, int position, CarouselItem data) {

            }
        });

        carousel.setCarouselListener(new CarouselListener() {
            @Override
            public ViewBinding onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return null;
            }

            @Override
            public void onClick(int position, CarouselItem data) {

            }

            @Override
            public void onBindViewHolder(ViewBinding viewHolder, CarouselItem data, int position) {

            }

            @Override
            public void onLongClick(int position, CarouselItem data) {

            }
        });


        List<CarouselItem> list = new ArrayList<>();

        // Every carousel item carries this same header map.
        Map<String, String> headers = new HashMap<>();
        headers.put("header_key", "header_value");

        List<String> listaimagenes = new ArrayList<>();

        // String.split drops trailing empty strings, so it returns an empty array only when the
        // value is made of commas alone; that case uses the whole trimmed value. Otherwise each
        // piece is trimmed. For example, "12, 15" gives the names "12" and "15", and each becomes
        // the base path plus the name plus ".jpg". getImageOld must not return null here.
        if (point.getImageOld().split(",").length == 0) {
            listaimagenes.add("https://www.tours.example/experiences/images/places/old/"+point.getImageOld().trim()+".jpg");
        } else {
            for (String imagen : point.getImageOld().split(",")) {
                listaimagenes.add("https://www.tours.example/experiences/images/places/old/"+imagen.trim()+".jpg");
            }
        }



        for(String image : listaimagenes) {
            // The caption argument is empty, and captions are hidden anyway.
            list.add(new CarouselItem(image, "", headers));
        }

        // The list is built in image order, so the carousel shows the images in the order they
        // appear in the string.
        carousel.setData(list);


    }

    @OnClick(R.id.close)
    void onCloseClick() {
        // Close behaves like OK: it also sets RESULT_OK and may call the listener.
        showProgress();
        confirmPhotos();
        dismiss();
    }

    @OnClick(R.id.dialog_exit)
    void onExitClick() {
       // Exit behaves the same way, so no button on this dialog skips the listener call.
       showProgress();
        confirmPhotos();
        dismiss();
    }

    public interface PhotoListener {
        void onPhotosSelected(Point point, Point otherPoint);
    }
}

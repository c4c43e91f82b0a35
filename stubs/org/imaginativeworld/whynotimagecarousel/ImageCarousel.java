// Stand-in for whynotimagecarousel's ImageCarousel (not served): a FrameLayout holding a
// horizontal, page-snapping RecyclerView with one page per item, a full-size image that Glide
// loads (with the item's headers; blank where it fails), or the listener's own item view. It
// passes on item clicks and scrolls. It draws no shadows, captions, indicator or navigation
// buttons, and does not auto-play, loop or scale pages, so those settings change nothing.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageCarousel extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<CarouselItem> data = new ArrayList<>();
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    private CarouselListener carouselListener;
    private CarouselOnScrollListener onScrollListener;

    public ImageCarousel(Context context, AttributeSet attrs) {
        // The carousel's XML attributes are passed to FrameLayout and read no further here, unlike
        // the library, which takes settings such as the image scale type and padding from them.
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new Adapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                int position = currentPosition();
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(rv, newState, position, position < 0 ? null : data.get(position));
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int position = currentPosition();
                if (onScrollListener != null) onScrollListener.onScrolled(rv, dx, dy, position, position < 0 ? null : data.get(position));
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int currentPosition() {
        View page = snapHelper.findSnapView(layoutManager);
        return page == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(page);
    }

    public void setData(List<CarouselItem> data) {
        this.data.clear();
        this.data.addAll(data);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setCarouselListener(CarouselListener listener) {
        carouselListener = listener;
    }

    public void setOnScrollListener(CarouselOnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageScaleType = scaleType;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setCarouselPadding(int padding) {
        recyclerView.setPaddingRelative(padding, padding, padding, padding);
    }

    public void setCarouselPaddingStart(int padding) {
        recyclerView.setPaddingRelative(padding, recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
    }

    public void setCarouselPaddingTop(int padding) {
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), padding, recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
    }

    public void setCarouselPaddingEnd(int padding) {
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
    }

    public void setCarouselPaddingBottom(int padding) {
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), padding);
    }

    public void setShowTopShadow(boolean show) {
    }

    public void setShowBottomShadow(boolean show) {
    }

    public void setShowCaption(boolean show) {
    }

    public void setShowIndicator(boolean show) {
    }

    public void setShowNavigationButtons(boolean show) {
    }

    public void setPreviousButtonLayout(int layout) {
    }

    public void setPreviousButtonId(int id) {
    }

    public void setPreviousButtonMargin(int margin) {
    }

    public void setNextButtonLayout(int layout) {
    }

    public void setNextButtonId(int id) {
    }

    public void setNextButtonMargin(int margin) {
    }

    public void setCarouselType(CarouselType type) {
    }

    public void setCarouselGravity(CarouselGravity gravity) {
    }

    public void setScaleOnScroll(boolean scale) {
    }

    public void setScalingFactor(float factor) {
    }

    public void setAutoWidthFixing(boolean fixing) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setAutoPlayDelay(int delay) {
    }

    public void setInfiniteCarousel(boolean infinite) {
    }

    public void setTouchToPause(boolean touchToPause) {
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewBinding binding = carouselListener == null ? null : carouselListener.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
            View page = binding != null ? binding.getRoot() : new ImageView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(page) {
            };
            page.setTag(binding);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CarouselItem item = data.get(position);
            ViewBinding binding = (ViewBinding) holder.itemView.getTag();
            if (binding != null) {
                carouselListener.onBindViewHolder(binding, item, position);
            } else {
                ImageView image = (ImageView) holder.itemView;
                image.setScaleType(imageScaleType);
                LazyHeaders.Builder headers = new LazyHeaders.Builder();
                for (Map.Entry<String, String> header : item.getHeaders().entrySet()) headers.addHeader(header.getKey(), header.getValue());
                Glide.with(image).load(new GlideUrl(item.getImageUrl(), headers.build())).into(image);
            }
            holder.itemView.setOnClickListener(v -> {
                if (carouselListener != null) carouselListener.onClick(holder.getAdapterPosition(), item);
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (carouselListener != null) carouselListener.onLongClick(holder.getAdapterPosition(), item);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}

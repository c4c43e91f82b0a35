/*
 * Backs a RecyclerView that lists an experience's ordered points, highlighting one selected point
 * and striking through points already listened to. setData loads points and visit records, marks
 * listened points and selects the nearest point. setSelectedPoint triggers a full rebind so every
 * row repaints its highlight. Each PointHolder reads the adapter's shared points, selectedPoint
 * and experience fields when it binds or opens its overflow menu. Menu actions and route choices
 * go to a PointActionListener, often behind a confirmation dialog, and startRoute chooses between
 * playing, direct travel, navigation from the previous point and a walk request.
 */
package com.milalio.barcelona.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.PointVisited;
import com.milalio.barcelona.ui.activities.ExperienceActivity;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.PointHolder> {

    /**
     * Starts empty so getItemCount and lookups work before setData. setData stores the caller's
     * list itself, so later changes to that list show up here.
     */
    private List<Point> points = new ArrayList<>();
    /**
     * Visit records from the last setData, read only there to set listened flags.
     */
    private List<PointVisited> visits;
    /**
     * Compared with equals in bindPoint, so it must be non-null whenever a row is bound; setData
     * sets it whenever the list is non-empty.
     */
    private Point selectedPoint;

    private PointActionListener listener;
    /**
     * Read by onMoreClick to decide which menu entries show: content 0 hides the second entry and
     * content 2 may retitle it.
     */
    private Experience experience;

    public PointsAdapter(PointActionListener listener) {
        super();

        this.listener = listener;
    }

    /**
     * Callbacks through which rows ask the host screen to play, show or route to points. A
     * getCurrentPointId of 0 makes startRoute fall back to a lookup by id 0.
     */
    public interface PointActionListener {
        void onPointClicked(Point point);
        void navigateBetween(Point target, Point origin);
        void showPoint(Point interestPoint, Point startingPoint);
        void playPoint(Point interestPoint, boolean nearby);
        void goTo(Point interestPoint);
        void requestWalk(Point interestPoint);
        boolean canReach(Point interestPoint, ExperienceActivity.ActionCallback action);
        boolean isWalking();
        boolean isPlaying();
        int getCurrentPointId();
    }

    /**
     * Searches the list in order for a matching id and falls back to the first point when none
     * matches; for example, asking for id 42 among ids 5 and 9 returns the point with id 5.
     * Exceptions thrown during the search are swallowed, and the same fallback applies.
     */
    public Point getPointById(int pointId){
        try {
            for (Point point : points) {
                if (point.getId() == pointId) {
                    return point;
                }
            }
        }catch (Exception e){

        }
        return points.get(0);
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point, parent, false);
        return new PointHolder(view);
    }

    /**
     * Sets the flag on the in-memory point and rebinds only that row so its name gains the
     * strike-through.
     */
    public void markListened(int position){
        this.points.get(position).setListened(true);
        notifyItemChanged(position);
    }
    /**
     * Example: with ids 3, 8 and 12 and nearestPointId 8, index 1 is selected; a null id or an id
     * not in the list selects index 0.
     */
    public void setData(List<Point> points, Integer nearestPointId, List<PointVisited> visits, Experience experience) {
        this.points = points == null ? new ArrayList<Point>() : points;
        this.visits = visits == null ? new ArrayList<PointVisited>() : visits;
        this.experience = experience;
        int nearestPointIndex = 0;
        if (nearestPointId != null) {
            for (Point point : this.points) {
                if (point.getId() == nearestPointId) {
                    // indexOf uses equals, so it returns the first element equal to the match,
                    // which is the match itself unless the list holds equal duplicates.
                    nearestPointIndex = this.points.indexOf(point);
                    break;
                }
            }
        }
        // Only visits whose listened value is 1 count, and each one marks at most the first point
        // whose id equals its place id. Flags are only set here, never cleared.
        for (PointVisited pointVisited : this.visits) {
            if (pointVisited.getListened() == 1){
                for (Point point : this.points) {
                    if (point.getId() == pointVisited.getPlaceId()) {
                        point.setListened(true);
                        break;
                    }
                }
            }
        }

        // setSelectedPoint already rebinds every row, so a separate notify is needed only when
        // there is nothing to select.
        if (!this.points.isEmpty()) {
            setSelectedPoint(this.points.get(nearestPointIndex));
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Before switching, the previous selection's map marker goes back to z-index 0. Any failure
     * there, such as a point without a marker, is ignored so the selection still changes.
     */
    public void setSelectedPoint(Point point) {
        try{
            if(this.getSelectedPoint()!=null){
                this.getSelectedPoint().getMarker().setZIndex(0);
            }
        }catch (Exception e){
            e.getStackTrace();
        }

        this.selectedPoint = point;
        // A full rebind is used because both the old and the new selected rows must repaint and
        // their positions aren't tracked.
        notifyDataSetChanged();

    }


    public Point getSelectedPoint() {
        return selectedPoint;
    }

    @Override
    public int getItemCount() {
        return points != null ? points.size() : 0;
    }

    @Override
    public void onBindViewHolder(PointHolder holder, int position) {
        holder.bindPoint(points.get(position));
    }

    /**
     * As an inner class, the holder reads the adapter's current points, selectedPoint, experience
     * and listener each time rather than keeping a snapshot.
     */
    class PointHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.point_name)
        TextView nameView;
        @BindView(R.id.point_order)
        TextView orderView;
        @BindView(R.id.point_line_top)
        View lineTopView;
        @BindView(R.id.point_line_bottom)
        View lineBottomView;
        @BindView(R.id.point_more)
        ImageButton moreView;

        /**
         * Context of the inflated row, used for colors, the popup menu and dialogs.
         */
        private Context context;

        PointHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bindPoint(Point point) {
            // Orders are zero-based, so order 0 is shown as 1.
            orderView.setText(String.valueOf(point.getOrder() + 1));
            nameView.setText(point.getName());
            moreView.setContentDescription(point.getName());
            // The selected row gets a purple name and oval and its own overflow icon; other rows
            // get grey text, a blue oval and a different icon.
            if (selectedPoint.equals(point)) {
                int color = ContextCompat.getColor(context, R.color.pinkyPurplev2);
                orderView.setBackgroundResource(R.drawable.oval_purple);
                nameView.setTextColor(color);
                moreView.setImageResource(2131230898);
            } else {
                int color = ContextCompat.getColor(context, R.color.brownGrey);
                orderView.setBackgroundResource(R.drawable.oval_blue);
                nameView.setTextColor(color);
                moreView.setImageResource(2131230897);
            }
            // Rows not yet listened to reset the flags to anti-aliasing only, which clears a
            // strike-through left on a recycled view.
            if (point.isListened())
                nameView.setPaintFlags(nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            else
                nameView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            // The connector lines are hidden above the first row and below the last, so the line
            // runs only between points.
            lineTopView.setVisibility((getAdapterPosition() == 0) ? View.GONE : View.VISIBLE);
            lineBottomView.setVisibility((getAdapterPosition() == points.size() - 1) ? View.GONE : View.VISIBLE);
        }

        // FIXME: duplicated code
        public void startRoute(Context context, Point point, List<Point> points, ExperienceActivity.ActionCallback action) {
            // Chooses how to reach the point. While audio plays, it just switches playback.
            // Otherwise it compares the point with the listener's current point, routing directly
            // when they match and asking the user through a dialog when they differ.
            getPointById(listener.getCurrentPointId());
            if(listener.isPlaying()){

                listener.playPoint(point, false);
            }else{
                int startingPointId = point.getId();
                // When the current id is 0, the comparison id comes from getPointById(0), which
                // gives a point with id 0 or else the first point. For example, with current id 0
                // and a first point with id 5, tapping point 5 takes the matching branch.
                int startingPointCompareId = (listener.getCurrentPointId()==0)? getPointById(listener.getCurrentPointId()).getId() : listener.getCurrentPointId();
                if (startingPointId == startingPointCompareId) {
                    // Points after the first are routed from their predecessor at index order-1,
                    // which relies on the list being sorted by order with no gaps.
                    if (point.getOrder() > 0) {
                        // if point needs walking
                        if (point.getNeedsWalking() == 2) {
                            // A point whose walking value is 2 is navigated to only if canReach
                            // allows it. Otherwise a walk is requested only if the user is already
                            // walking, and nothing happens when neither holds.
                            if (listener.canReach(point, action)) {

                                listener.navigateBetween(point, points.get(point.getOrder() - 1));

                            } else if (listener.isWalking()) {
                                listener.requestWalk(point);
                            }
                        } else {

                            listener.navigateBetween(point, points.get(point.getOrder() - 1));
                        }
                    } else {

                        // The first point has no predecessor, so it is reached with goTo instead
                        // of navigateBetween, again gated by canReach.
                        if (listener.canReach(point, action)) {
                            listener.goTo(point);

                        } else if (listener.isWalking()) {
                            listener.requestWalk(point);
                        }
                    }
                } else {

                    // When the points differ, the positive button (labelled message_go_no) routes
                    // to the current point and the negative button (labelled message_go_ok) routes
                    // to the tapped point.
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.message_go)
                            .setPositiveButton(R.string.message_go_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resolved when the button is pressed, so it reflects the
                                    // current point at that moment rather than when the dialog
                                    // opened.
                                    Point currentPoint = getPointById(listener.getCurrentPointId());
                                    if (currentPoint.getOrder() > 0) {
                                        // In this branch, a point needing walking that canReach
                                        // allows is reached with goTo rather than navigateBetween
                                        // from its predecessor.
                                        if (currentPoint.getNeedsWalking() == 2) {
                                            if (listener.canReach(currentPoint, action)) {
                                                listener.goTo(currentPoint);
                                            } else if (listener.isWalking()) {
                                                listener.requestWalk(currentPoint);
                                            }
                                        } else {
                                            listener.navigateBetween(currentPoint, points.get(currentPoint.getOrder()-1));


                                        }
                                    } else {
                                        if (listener.canReach(currentPoint, action)) {
                                            listener.goTo(currentPoint);
                                        } else if (listener.isWalking()) {
                                            listener.requestWalk(currentPoint);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.message_go_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same decision tree as the positive button, applied to the
                                    // tapped point.
                                    if (point.getOrder() > 0) {
                                        if (point.getNeedsWalking() == 2) {
                                            if (listener.canReach(point, action)) {

                                                listener.goTo(point);
                                            } else if (listener.isWalking()) {
                                                listener.requestWalk(point);
                                            }
                                        } else {
                                            listener.navigateBetween(point, points.get(point.getOrder() - 1));

                                        }
                                    } else {
                                        if (listener.canReach(point, action)) {
                                            listener.goTo(point);
                                        } else if (listener.isWalking()) {
                                            listener.requestWalk(point);
                                        }
                                    }
                                }
                            }).show();
                }
            }
        }

        @OnClick(R.id.point_name)
        void onItemClick() {
            // Ignores taps while the row has no adapter position, for example while it is being
            // removed.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onPointClicked(points.get(getAdapterPosition()));
        }

        @OnClick(R.id.point_more)
        void onMoreClick() {
            // Entries are changed by index below, so positions 1 and 2 of menu_experience_item are
            // what these checks act on.
            PopupMenu popupMenu = new PopupMenu(context, moreView);
            popupMenu.inflate(R.menu.menu_experience_item);

            // in signos display mode the second option is presented as signos
            try{
                // Requires both the display mode and the content value to equal 2; a null user or
                // experience throws here, is swallowed and leaves the title unchanged.
                if(NApp.getDataManager().getCurrentUser().getDisplaymode()==2 && experience.getContent()==2){
                    popupMenu.getMenu().getItem(1).setTitle(R.string.signos);
                }
            }catch(Exception e){

            }
            try{
                // Content 0 hides the second entry; a null experience skips this silently.
                if(experience.getContent()==0){
                    popupMenu.getMenu().getItem(1).setVisible(false);
                }
            }catch(Exception e){

            }
            try{
                Point p= points.get(getAdapterPosition());
                // The third entry is hidden when the point's old image is null or empty.
                if(p.getImageOld()==null || p.getImageOld().equals("")){
                    popupMenu.getMenu().getItem(2).setVisible(false);
                }
            }catch(Exception e){

            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (listener != null) {
                        Point point;

                        // A stale position such as NO_POSITION (-1) makes get throw
                        // IndexOutOfBoundsException, so the action falls back to the first point.
                        // Any other failure returns false and leaves the click unconsumed.
                        try {
                            point = points.get(getAdapterPosition());
                        } catch (IndexOutOfBoundsException e){
                            point = points.get(0);
                        } catch (Exception e) {

                            return false;

                        }

                        switch (item.getItemId()) {
                            case R.id.action_see:
                                final Point pointToShow = point;
                                // Showing a point asks for confirmation first and passes no
                                // starting point.
                                new AlertDialog.Builder(context)
                                        .setMessage(R.string.message_see)
                                        .setPositiveButton(R.string.see_now_alert, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if (pointToShow != null)
                                                    listener.showPoint(pointToShow, null);
                                            }
                                        })
                                        .setNegativeButton(R.string.see_now_alert_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();

                                return true;
                            case R.id.action_listen:
                                // If audio is already playing, the chosen point replaces it at
                                // once; otherwise the user confirms before playback starts.
                                if(listener.isPlaying()){

                                    listener.playPoint(point, false);
                                }else{
                                    final Point pointToPlay = point;
                                    new AlertDialog.Builder(context)
                                            .setMessage(R.string.message_listen)
                                            .setPositiveButton(R.string.listen_now_alert, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    if (pointToPlay != null)
                                                        listener.playPoint(pointToPlay, false);
                                                }
                                            })
                                            .setNegativeButton(R.string.listen_now_alert_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).show();
                                }
                                return true;
                            case R.id.action_letsgo:
                                final Point routePoint = point;

                                // Given to canReach so the route can be retried later. The retry
                                // calls startRoute with a null callback, so it carries no further
                                // retry.
                                ExperienceActivity.ActionCallback callback = () -> goToPoint(routePoint);

                                startRoute(context, point, points, callback);
                                return true;
                            default:
                                break;
                        }
                    }
                    // Reached when there is no listener or the item id isn't handled, leaving the
                    // click unconsumed.
                    return false;

                }

                private void goToPoint(Point point) {
                    startRoute(context, point, points, null);
                }
            });
            popupMenu.show();
        }
    }
}

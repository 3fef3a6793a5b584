/*
 * Holds generated integer resource identifiers for the RecyclerView library, grouped into nested
 * holder classes by resource kind: attributes, dimensions, ids and styleables. Each nested class,
 * like the outer one, has only a private constructor, so the fields are read statically and never
 * through an instance.
 */
package androidx.recyclerview;

public final class R_2 {
    private R_2() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130969125;
        public static int fastScrollHorizontalThumbDrawable = 2130969126;
        public static int fastScrollHorizontalTrackDrawable = 2130969127;
        public static int fastScrollVerticalThumbDrawable = 2130969128;
        public static int fastScrollVerticalTrackDrawable = 2130969129;
        public static int layoutManager = 2130969311;
        public static int recyclerViewStyle = 2130969652;
        public static int reverseLayout = 2130969663;
        public static int spanCount = 2130969758;
        public static int stackFromEnd = 2130969773;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165370;
        public static int fastscroll_margin = 2131165371;
        public static int fastscroll_minimum_range = 2131165372;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165384;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165385;
        public static int item_touch_helper_swipe_escape_velocity = 2131165386;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131362172;

        private id() {
        }
    }

    /**
     * Each RecyclerView_* field is an index into the RecyclerView array rather than a resource id;
     * for example RecyclerView_fastScrollEnabled is 3, and position 3 of the array holds the same
     * value as attr.fastScrollEnabled.
     */
    public static final class styleable {
        /**
         * The order of entries must stay in step with the index fields below: reordering the array
         * without renumbering them would make each index read a different attribute.
         */
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969311, 2130969663, 2130969758, 2130969773};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}

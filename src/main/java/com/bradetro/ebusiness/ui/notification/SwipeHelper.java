package com.bradetro.ebusiness.ui.notification;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.util.VgTextUtil;

/**
 * Swipe-to-reveal for the notification list. Swiping a row to the left uncovers a dismiss button
 * on its right side; a row released past the button width stays open. A tap on the button reports
 * the row's position to the actions, a tap anywhere else closes the open row. Rows are never
 * swiped away by the helper itself.
 *
 * The button is painted by onDraw(Canvas), which the list calls from an item decoration.
 */
public class SwipeHelper extends ItemTouchHelper.Callback {

    public static final float BUTTON_WIDTH_DP = 100f;
    public static final float BUTTON_TEXT_SP = 14f;
    public static final int BUTTON_COLOR = 0xFFD32F2F;

    public final SwipeControllerActions buttonsActions;
    public ButtonsState buttonShowedState = ButtonsState.GONE;
    /** The row that is open, or being swiped. */
    public RecyclerView.ViewHolder currentItemViewHolder;
    public RectF buttonInstance;
    public RecyclerView mRecyclerView;
    public float buttonWidth;
    public float lastDx;
    public final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeHelper(SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
        buttonPaint.setColor(BUTTON_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Never reached: the thresholds below keep every swipe from completing.
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        attachTo(recyclerView);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (isCurrentlyActive) {
                // Finger down: the row follows it, and its button is drawn behind it.
                currentItemViewHolder = viewHolder;
                buttonShowedState = ButtonsState.GONE;
                lastDx = dX;
            } else if (viewHolder == currentItemViewHolder) {
                if (buttonShowedState == ButtonsState.GONE && lastDx <= -buttonWidth) {
                    // Released far enough: the row stays open on its button.
                    buttonShowedState = ButtonsState.RIGHT_VISIBLE;
                }
                if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
                    dX = Math.min(dX, -buttonWidth);
                }
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder == currentItemViewHolder) {
            if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
                viewHolder.itemView.setTranslationX(-buttonWidth);
            } else {
                currentItemViewHolder = null;
            }
        }
        recyclerView.invalidate();
    }

    /**
     * Paints the button behind the open or swiping row.
     */
    public void onDraw(Canvas c) {
        RecyclerView.ViewHolder holder = currentItemViewHolder;
        if (holder == null) {
            buttonInstance = null;
            return;
        }
        View itemView = holder.itemView;
        if (itemView.getTranslationX() >= 0) {
            buttonInstance = null;
            return;
        }
        RectF button = new RectF(itemView.getRight() - buttonWidth, itemView.getTop(),
                itemView.getRight(), itemView.getBottom());
        c.drawRect(button, buttonPaint);
        String text = VgTextUtil.getString("action_dismiss");
        if (text != null) {
            float textY = button.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            c.drawText(text, button.centerX(), textY, textPaint);
        }
        buttonInstance = buttonShowedState == ButtonsState.RIGHT_VISIBLE ? button : null;
    }

    /**
     * Takes the sizes from the list's display metrics and listens for taps on the open row.
     */
    public final void attachTo(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        buttonWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_WIDTH_DP,
                recyclerView.getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, BUTTON_TEXT_SP,
                recyclerView.getResources().getDisplayMetrics()));
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            public boolean pressedButton;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (buttonShowedState != ButtonsState.RIGHT_VISIBLE) {
                    return false;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    pressedButton = buttonInstance != null && buttonInstance.contains(e.getX(), e.getY());
                    if (!pressedButton) {
                        // A touch elsewhere closes the open row and goes on as usual.
                        closeOpenRow();
                    }
                    return pressedButton;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP && pressedButton) {
                    pressedButton = false;
                    RecyclerView.ViewHolder holder = currentItemViewHolder;
                    boolean onButton = buttonInstance != null && buttonInstance.contains(e.getX(), e.getY());
                    closeOpenRow();
                    if (onButton && holder != null) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            buttonsActions.onButtonClicked(position);
                        }
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    pressedButton = false;
                    closeOpenRow();
                }
            }
        });
    }

    public final void closeOpenRow() {
        if (currentItemViewHolder != null) {
            currentItemViewHolder.itemView.setTranslationX(0);
        }
        currentItemViewHolder = null;
        buttonInstance = null;
        buttonShowedState = ButtonsState.GONE;
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
        }
    }
}

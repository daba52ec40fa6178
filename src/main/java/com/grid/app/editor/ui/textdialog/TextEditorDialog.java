package com.grid.app.editor.ui.textdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import app.callback.ActivityHolder;
import app.callback.DrawingCacheTimer;
import app.callback.HideMenuClickListener;
import app.callback.HideTrayClickListener;
import app.callback.ShowPanelClickListener;
import adapter.FontAdapter;

import app.listener.RecyclerItemClickListener;
import com.grid.app.editor.ui.common.TextStyle;

import com.grid.app.editor.ui.colorpicker.ColorPickerDialog;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.EditorActivity;

import java.io.IOException;

public class TextEditorDialog extends DialogFragment implements View.OnClickListener {
    public ImageView closeButton;
    public ImageView doneButton;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    public View rootView;
    public EditText textInput;
    public ImageView increaseSizeButton;
    public ImageView decreaseSizeButton;
    public ImageButton textColorButton;
    public ImageView styleNormalButton;
    public ImageView boldButton;
    public ImageView italicButton;
    public ImageView underlineButton;
    public ImageView strikeButton;
    public RecyclerView fontList;
    public String[] fontNames;
    /**
     * Size in sp for the input only; the finished text always uses 40 sp.
     */
    public int textSize = 24;
    public Context appContext;
    /**
     * 0 normal, 1 bold, 2 italic, 3 underline, 4 strikethrough; only one applies at a time, and
     * Done reads it to style the finished text.
     */
    public int styleMode = 0;
    /**
     * Holds the chosen color and font index; the color picker writes its color here.
     */
    public TextStyle textStyle;
    public TextView previewText;
    public ActivityAware callback;

    /**
     * Removes the strikethrough and underline flags and returns the input to the default typeface,
     * which also drops a font picked from the list on the input; the finished text still uses
     * textStyle.fontIndex.
     */
    public static void clearStyles(TextEditorDialog dialog) {
        dialog.textInput.setPaintFlags(dialog.textInput.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        dialog.textInput.setPaintFlags(dialog.textInput.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        dialog.textInput.setTypeface(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal dialog style with the full-screen theme
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching; the fragment adds the returned view
        // itself.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, container, false);

        fontList = rootView.findViewById(R.id.recyclerView);
        textInput = rootView.findViewById(R.id.edText);
        decreaseSizeButton = rootView.findViewById(R.id.btnDecSize);
        increaseSizeButton = rootView.findViewById(R.id.btnIncSize);
        textColorButton = rootView.findViewById(R.id.btnTextColor);
        closeButton = rootView.findViewById(R.id.btnClose);
        doneButton = rootView.findViewById(R.id.btnDone);
        alignLeftButton = rootView.findViewById(R.id.btnTLeft);
        alignCenterButton = rootView.findViewById(R.id.btnTCenter);
        alignRightButton = rootView.findViewById(R.id.btnTRight);
        styleNormalButton = rootView.findViewById(R.id.btnTNormal);
        boldButton = rootView.findViewById(R.id.btnTBold);
        italicButton = rootView.findViewById(R.id.btnTItalic);
        underlineButton = rootView.findViewById(R.id.btnTUnderline);
        strikeButton = rootView.findViewById(R.id.btnTStrike);

        try {
            // Lists the file names under the assets folder fonts, and a list item's position
            // indexes this array; on IOException the trace is printed and fontNames stays null.
            fontNames = getActivity().getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        fontList.setAdapter(new FontAdapter(getActivity(), fontNames));

        fontList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fontList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), fontList, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Loads the font from assets for the input and records its position so Done can
                // load the same file.
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontNames[position]);
                textStyle.fontIndex = position;
                textInput.setTypeface(typeface);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        decreaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the size at least 1: at 1 the check 0 > 0 fails and nothing changes.
                // Increasing has no upper limit.
                if (textSize - 1 > 0) {
                    textSize--;
                    textInput.setTextSize(textSize);
                }
            }
        });

        increaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize++;
                textInput.setTextSize(textSize);
            }
        });

        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.setGravity(Gravity.LEFT);
            }
        });

        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centers both ways; the left and right buttons set only a horizontal gravity.
                textInput.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        });

        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.setGravity(Gravity.RIGHT);
            }
        });

        // Tints the color button with the current color when the view is built, the same SRC_ATOP
        // tint the picker applies on OK.
        ImageButton imageButton = textColorButton;
        int color = textStyle.color;
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.style_popup_white_bg);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageButton.setBackground(drawable);

        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the current color; its OK updates textStyle.color and this
                // button, not the input's text.
                new ColorPickerDialog(getActivity(), textStyle.color, android.R.style.Theme_Material_Light_Dialog_Alert, new TextColorListener(TextEditorDialog.this)).show();
            }
        });

        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The picker leaves the input's text color alone, so it is copied from textStyle
                // on each touch; returning false lets the EditText still handle the touch itself.
                textInput.setTextColor(textStyle.color);
                return false;
            }
        });

        styleNormalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleMode = 0;
                clearStyles(TextEditorDialog.this);
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                styleMode = 1;
                // Each style button first clears all styles, so at most one is shown on the input.
                clearStyles(TextEditorDialog.this);
                textInput.setTypeface(textInput.getTypeface(), Typeface.BOLD);
            }
        });

        italicButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                styleMode = 2;
                clearStyles(TextEditorDialog.this);
                textInput.setTypeface(textInput.getTypeface(), Typeface.ITALIC);
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleMode = 3;
                clearStyles(TextEditorDialog.this);
                textInput.setPaintFlags(textInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        });

        strikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleMode = 4;
                clearStyles(TextEditorDialog.this);
                textInput.setPaintFlags(textInput.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // appContext comes from the two-argument constructor or from onAttach.
                previewText = new TextView(appContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                previewText.setLayoutParams(params);
                previewText.setSingleLine(true);
                previewText.setLines(1);
                previewText.setTextColor(textStyle.color);
                // Loads the font stored by the last list tap, by its position in fontNames.
                Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/" + fontNames[textStyle.fontIndex]);
                previewText.setTypeface(typeface);
                previewText.setTextSize(40.0f);

                // Reapplies the one style chosen by styleMode; 0 or any other value adds none.
                switch (styleMode) {
                    case 1:
                        previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD);
                        break;
                    case 2:
                        previewText.setTypeface(previewText.getTypeface(), Typeface.ITALIC);
                        break;
                    case 3:
                        previewText.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case 4:
                        previewText.setPaintFlags(previewText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        break;
                    default:
                        break;
                }

                // Leading and trailing spaces are dropped, so text of only spaces counts as empty.
                String trimmedText = textInput.getText().toString().trim();
                previewText.setText(trimmedText);

                if (previewText.getText().toString().trim().length() == 0) {
                    // Empty text shows a toast and keeps the dialog open.
                    Toast.makeText(getActivity(), "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Without a callback nothing is handed over and the dialog only closes after
                    // the delay.
                    if (callback != null) {
                        TextView view = previewText;
                        // The callback must be an ActivityHolder or this cast throws; the holder's
                        // activity supplies the layouts and buttons used below.
                        ActivityHolder activityHolder = (ActivityHolder) callback;
                        if (!view.getText().toString().isEmpty()) {
                            // Shows the editor's selection and opacity panels and points its
                            // title, close and done controls at listeners bound to this holder.
                            EditorActivity.selectLayout.setVisibility(View.VISIBLE);
                            activityHolder.activity.opacityLayout.setVisibility(View.VISIBLE);
                            activityHolder.activity.titleText.setOnClickListener(new ShowPanelClickListener(activityHolder));
                            activityHolder.activity.closeButton.setOnClickListener(new HideMenuClickListener(activityHolder));
                            EditorActivity.doneButton.setOnClickListener(new HideTrayClickListener(activityHolder));
                        }
                        // The text view joins the editor's stickers layout invisible and with its
                        // drawing cache off, and is passed with the holder to a DrawingCacheTimer.
                        view.setVisibility(View.INVISIBLE);
                        view.setDrawingCacheEnabled(false);
                        activityHolder.activity.framesStickersLayout.addView(view);
                        new DrawingCacheTimer(activityHolder, 200L, 200L, view).start();
                    }
                    // Dismisses about 200 ms later, after the view was added; the tick callback is
                    // empty.
                    new CountDownTimer(200L, 200L) {
                        @Override
                        public void onFinish() {
                            dismiss();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window size is set
        // only when there is one.
        if (dialog != null) {
            // The window fills its parent in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Used when the editor opens the dialog itself; a null activityAware leaves callback to be
     * filled in by onAttach.
     */
    public TextEditorDialog(Context context, ActivityAware activityAware) {
        appContext = context;
        callback = activityAware;
        textStyle = new TextStyle();
    }

    /**
     * Used when the framework recreates the dialog, as after a rotation; the editor it is then
     * attached to stands in for the context and callback.
     */
    public TextEditorDialog() {
        textStyle = new TextStyle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs only when no callback was given, as after recreation. The attached context must be
        // an EditorActivity, since it is cast; it becomes the context and is wrapped in a new
        // ActivityHolder.
        if (callback == null) {
            appContext = context;
            callback = new ActivityHolder((EditorActivity) context);
        }
    }
}

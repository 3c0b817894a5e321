/*
 * Stores references to a fixed set of widgets together with a MyTextWatcher: a delete ViewGroup,
 * an EditText, a CheckBox, a RatingBar, eight numbered ImageView, TextView and LinearLayout
 * fields, two RelativeLayouts, a View and a ninth TextView. Each getter returns the stored
 * reference as it is, and each setter overwrites it without checks, so null is accepted and a
 * getter returns null until its setter has run. The only behaviour beyond storage is
 * updatePosition, which hands a position to the watcher and so needs setMyTextWatcher to have been
 * called first.
 */
package com.example.administrator.merchants.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.merchants.util.MyTextWatcher;

/**
 * No constructor is declared, so the default no-argument one leaves every field null; populating
 * the holder is entirely the caller's job, one setter per widget.
 */
public class Holder {
    /**
     * Typed as ViewGroup rather than a specific layout, so any container subclass can be stored
     * here, and callers get back only the ViewGroup type.
     */
    private ViewGroup deleteGroup;
    private EditText editText;
    private CheckBox checkBox;
    private RatingBar ratingBar;
    /**
     * The eight ImageView fields share one declaration, but each has its own getter and setter
     * with the same One to Eight suffix. The class does not link an image to the TextView or
     * LinearLayout with the same suffix, so callers must keep that pairing consistent themselves.
     */
    private ImageView imageViewEightCircleOne, imageViewEightCircleTwo, imageViewEightCircleThree, imageViewEightCircleFour, imageViewEightCircleFive, imageViewEightCircleSix, imageViewEightCircleSeven, imageViewEightCircleEight;
    /**
     * Eight TextView fields follow the same One to Eight naming as the images; each is set and
     * read independently of the others.
     */
    private TextView textViewEightCircleOne, textViewEightCircleTwo, textViewEightCircleThree, textViewEightCircleFour, textViewEightCircleFive, textViewEightCircleSix, textViewEightCircleSeven, textViewEightCircleEight;
    /**
     * textViewNine sits outside the numbered group of eight and has its own accessor pair.
     */
    private TextView textViewNine;
    /**
     * Typed as plain View, so any widget subclass can be stored; callers must cast if they need
     * more than the View API.
     */
    private View viewBelow;
    /**
     * Eight LinearLayout fields, again suffixed One to Eight. As with the other groups, nothing in
     * the class enforces that all eight are set before use.
     */
    private LinearLayout linearLayoutCircleOne, linearLayoutCircleTwo, linearLayoutCircleThree, linearLayoutCircleFour, linearLayoutCircleFive, linearLayoutCircleSix, linearLayoutCircleSeven, linearLayoutCircleEight;
    /**
     * Only two RelativeLayout fields exist, suffixed One and Two, unlike the eight-member groups
     * above.
     */
    private RelativeLayout relativeLayoutCircleOne, relativeLayoutCircleTwo;

    /**
     * Public, so it can be written directly or through setMyTextWatcher; both touch this one
     * field, and whatever was assigned last is what updatePosition uses.
     */
    public MyTextWatcher myTextWatcher;// 动态注册TextWatcher


    public MyTextWatcher getMyTextWatcher() {
        return myTextWatcher;
    }

    public void setMyTextWatcher(MyTextWatcher myTextWatcher) {
        this.myTextWatcher = myTextWatcher;
    }

    /**
     * Forwards the position to the stored watcher unchanged. If neither setMyTextWatcher nor a
     * direct assignment has run, myTextWatcher is null and this throws NullPointerException.
     */
    public void updatePosition(int position){
        myTextWatcher.updatePosition(position);
    }


    public TextView getTextViewNine() {
        return textViewNine;
    }

    public void setTextViewNine(TextView textViewNine) {
        this.textViewNine = textViewNine;
    }

    public ViewGroup getDeleteGroup() {
        return deleteGroup;
    }

    public void setDeleteGroup(ViewGroup deleteGroup) {
        this.deleteGroup = deleteGroup;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    /**
     * Accessors for the eight ImageView fields start here. Each pair reads or writes exactly one
     * field, so passing a view to the wrong numbered setter silently changes which widget the
     * matching getter returns later.
     */
    public ImageView getImageViewEightCircleOne() {
        return imageViewEightCircleOne;
    }

    public void setImageViewEightCircleOne(ImageView imageViewEightCircleOne) {
        this.imageViewEightCircleOne = imageViewEightCircleOne;
    }

    public ImageView getImageViewEightCircleTwo() {
        return imageViewEightCircleTwo;
    }

    public void setImageViewEightCircleTwo(ImageView imageViewEightCircleTwo) {
        this.imageViewEightCircleTwo = imageViewEightCircleTwo;
    }

    public ImageView getImageViewEightCircleThree() {
        return imageViewEightCircleThree;
    }

    public void setImageViewEightCircleThree(ImageView imageViewEightCircleThree) {
        this.imageViewEightCircleThree = imageViewEightCircleThree;
    }

    public ImageView getImageViewEightCircleFour() {
        return imageViewEightCircleFour;
    }

    public void setImageViewEightCircleFour(ImageView imageViewEightCircleFour) {
        this.imageViewEightCircleFour = imageViewEightCircleFour;
    }

    public ImageView getImageViewEightCircleFive() {
        return imageViewEightCircleFive;
    }

    public void setImageViewEightCircleFive(ImageView imageViewEightCircleFive) {
        this.imageViewEightCircleFive = imageViewEightCircleFive;
    }

    public ImageView getImageViewEightCircleSix() {
        return imageViewEightCircleSix;
    }

    public void setImageViewEightCircleSix(ImageView imageViewEightCircleSix) {
        this.imageViewEightCircleSix = imageViewEightCircleSix;
    }

    public ImageView getImageViewEightCircleSeven() {
        return imageViewEightCircleSeven;
    }

    public void setImageViewEightCircleSeven(ImageView imageViewEightCircleSeven) {
        this.imageViewEightCircleSeven = imageViewEightCircleSeven;
    }

    public ImageView getImageViewEightCircleEight() {
        return imageViewEightCircleEight;
    }

    public void setImageViewEightCircleEight(ImageView imageViewEightCircleEight) {
        this.imageViewEightCircleEight = imageViewEightCircleEight;
    }

    /**
     * Accessors for the eight numbered TextView fields start here; like the images, each getter
     * returns null until its own setter has been called.
     */
    public TextView getTextViewEightCircleOne() {
        return textViewEightCircleOne;
    }

    public void setTextViewEightCircleOne(TextView textViewEightCircleOne) {
        this.textViewEightCircleOne = textViewEightCircleOne;
    }

    public TextView getTextViewEightCircleTwo() {
        return textViewEightCircleTwo;
    }

    public void setTextViewEightCircleTwo(TextView textViewEightCircleTwo) {
        this.textViewEightCircleTwo = textViewEightCircleTwo;
    }

    public TextView getTextViewEightCircleThree() {
        return textViewEightCircleThree;
    }

    public void setTextViewEightCircleThree(TextView textViewEightCircleThree) {
        this.textViewEightCircleThree = textViewEightCircleThree;
    }

    public TextView getTextViewEightCircleFour() {
        return textViewEightCircleFour;
    }

    public void setTextViewEightCircleFour(TextView textViewEightCircleFour) {
        this.textViewEightCircleFour = textViewEightCircleFour;
    }

    public TextView getTextViewEightCircleFive() {
        return textViewEightCircleFive;
    }

    public void setTextViewEightCircleFive(TextView textViewEightCircleFive) {
        this.textViewEightCircleFive = textViewEightCircleFive;
    }

    public TextView getTextViewEightCircleSix() {
        return textViewEightCircleSix;
    }

    public void setTextViewEightCircleSix(TextView textViewEightCircleSix) {
        this.textViewEightCircleSix = textViewEightCircleSix;
    }

    public TextView getTextViewEightCircleSeven() {
        return textViewEightCircleSeven;
    }

    public void setTextViewEightCircleSeven(TextView textViewEightCircleSeven) {
        this.textViewEightCircleSeven = textViewEightCircleSeven;
    }

    public TextView getTextViewEightCircleEight() {
        return textViewEightCircleEight;
    }

    public void setTextViewEightCircleEight(TextView textViewEightCircleEight) {
        this.textViewEightCircleEight = textViewEightCircleEight;
    }

    /**
     * Returns whatever View was last stored, or null if setViewBelow has not run.
     */
    public View getViewBelow() {
        return viewBelow;
    }

    public void setViewBelow(View viewBelow) {
        this.viewBelow = viewBelow;
    }

    /**
     * Accessors for the eight LinearLayout fields start here, following the same
     * one-field-per-pair pattern.
     */
    public LinearLayout getLinearLayoutCircleOne() {
        return linearLayoutCircleOne;
    }

    public void setLinearLayoutCircleOne(LinearLayout linearLayoutCircleOne) {
        this.linearLayoutCircleOne = linearLayoutCircleOne;
    }

    public LinearLayout getLinearLayoutCircleTwo() {
        return linearLayoutCircleTwo;
    }

    public void setLinearLayoutCircleTwo(LinearLayout linearLayoutCircleTwo) {
        this.linearLayoutCircleTwo = linearLayoutCircleTwo;
    }

    public LinearLayout getLinearLayoutCircleThree() {
        return linearLayoutCircleThree;
    }

    public void setLinearLayoutCircleThree(LinearLayout linearLayoutCircleThree) {
        this.linearLayoutCircleThree = linearLayoutCircleThree;
    }

    public LinearLayout getLinearLayoutCircleFour() {
        return linearLayoutCircleFour;
    }

    public void setLinearLayoutCircleFour(LinearLayout linearLayoutCircleFour) {
        this.linearLayoutCircleFour = linearLayoutCircleFour;
    }

    public LinearLayout getLinearLayoutCircleFive() {
        return linearLayoutCircleFive;
    }

    public void setLinearLayoutCircleFive(LinearLayout linearLayoutCircleFive) {
        this.linearLayoutCircleFive = linearLayoutCircleFive;
    }

    public LinearLayout getLinearLayoutCircleSix() {
        return linearLayoutCircleSix;
    }

    public void setLinearLayoutCircleSix(LinearLayout linearLayoutCircleSix) {
        this.linearLayoutCircleSix = linearLayoutCircleSix;
    }

    public LinearLayout getLinearLayoutCircleSeven() {
        return linearLayoutCircleSeven;
    }

    public void setLinearLayoutCircleSeven(LinearLayout linearLayoutCircleSeven) {
        this.linearLayoutCircleSeven = linearLayoutCircleSeven;
    }

    public LinearLayout getLinearLayoutCircleEight() {
        return linearLayoutCircleEight;
    }

    public void setLinearLayoutCircleEight(LinearLayout linearLayoutCircleEight) {
        this.linearLayoutCircleEight = linearLayoutCircleEight;
    }

    /**
     * Accessors for the two RelativeLayout fields; they are the last members of the class.
     */
    public RelativeLayout getRelativeLayoutCircleOne() {
        return relativeLayoutCircleOne;
    }

    public void setRelativeLayoutCircleOne(RelativeLayout relativeLayoutCircleOne) {
        this.relativeLayoutCircleOne = relativeLayoutCircleOne;
    }

    public RelativeLayout getRelativeLayoutCircleTwo() {
        return relativeLayoutCircleTwo;
    }

    public void setRelativeLayoutCircleTwo(RelativeLayout relativeLayoutCircleTwo) {
        this.relativeLayoutCircleTwo = relativeLayoutCircleTwo;
    }
}

package com.torbenex.pronostico;

import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

//Activity di base per le schermate con l'intestazione che si allunga
public class BaseActivity extends AppCompatActivity {

    //Altezza della action bar del tema, in pixel
    protected int getActionBarSize() {
        TypedValue tv = new TypedValue();
        // true follows theme references to the final dimension. The conversion then rounds it to
        // whole pixels.
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
}

package com.torbenex.classistatiche;

import android.support.v4.app.Fragment;

//Frammento di base delle schede della partita
public class BaseFragment extends Fragment {
}

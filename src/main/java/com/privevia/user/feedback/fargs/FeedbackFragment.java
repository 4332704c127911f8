package com.privevia.user.feedback.fargs;

import app.feedback.ui.FeedbackSubmitListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrirel.asmr.R;

public class FeedbackFragment extends Fragment {

    public final static int defaultIndex = 0;

    public EditText feedbackInput;
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        feedbackInput = view.findViewById(R.id.et_feedback);
        submitButton = view.findViewById(R.id.btn_feedback);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
        return view;
    }

}

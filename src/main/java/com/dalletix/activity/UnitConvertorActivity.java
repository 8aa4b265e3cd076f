/*
 * Shows an area-unit picker, a number field and seven result fields, and converts the entered
 * amount from the picked unit into the other six units. Two listeners share one path: the spinner
 * listener and the text watcher both check the text for a digit and parse it, then pick a branch
 * by the label prefix of the selected item. In that branch the source unit's field gets the amount
 * as typed, and six convertTo calls fill the rest through Converter. Everything reads the view
 * fields that initComp fills, so initComp must run before either listener fires.
 */
package com.dalletix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.utils.Converter;
import com.dalletix.utils.Converter.Unit;
import com.dalletix.utils.Global;

public class UnitConvertorActivity extends AppCompatActivity {
    Context context;
    Global global;

    private ActionBar actionBar;
    ProgressDialog progressDialog;
    private Spinner fromSpinner;

    /**
     * Seven output fields, one per unit. Each is written from one of three places: its own
     * convertTo method, the listener branch where its unit is the source, or the "0.0" reset in
     * the text watcher.
     */
    private TextView tvInchValue, tvCmValue,tvFootValue,tvYardValue,tvMeterValue,tvMileValue,tvKilometerValue;

    EditText etEntervalue;
    Button btnConvert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before initToolbar and initComp run, because both of them
        // look views up with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unitconvertor);
        context = this;
        global = new Global(context);
        initToolbar();
        // initComp must run before the adapter and listeners are attached below, since they use
        // fromSpinner and etEntervalue; calling them earlier would dereference null fields.
        initComp();

        // create an array adapter and pass the required parameter
        // in our case pass the context, drop down layout , and array.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.units, android.R.layout.simple_spinner_item);
        // set the drop down view resource
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spinner from adapter
        fromSpinner.setAdapter(arrayAdapter);
        // Runs the conversion again each time the unit changes, using whatever text is in the
        // field at that moment. Typing and picking a unit therefore give the same results
        // whichever happens last. Android also reports the spinner's first selection once the
        // adapter is set, so this can run while the field is still empty.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The branch is chosen by the start of the spinner label, while Converter gets the
                // bare unit name with no "Sq. " prefix. None of the seven prefixes is a prefix of
                // another, so at most one branch matches. A label that matches none of them does
                // nothing at all, not even the toast.
                if (parent.getItemAtPosition(position).toString().startsWith("Sq. Inch")) {
                    // This test only rules out text with no digit in it. The text still has to be
                    // in a form Double.valueOf accepts for the parse on the next line to succeed.
                    // For example, "5" passes and parses to 5.0, and "." fails the test.
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        // The source unit's own field shows the entered amount directly. Its
                        // convertTo method is skipped because that method writes to this same
                        // TextView. For example, typing "12" displays "12.0".
                        tvInchValue.setText(String.valueOf(amount));
                        // Each of the six calls converts the same amount from the source unit to
                        // one other unit. The target name must match the method, because each
                        // method writes to a fixed field whatever names it is given.
                        convertToCentimeter("Inch","Centimeter",amount);
                        convertToFoot("Inch","Foot",amount);
                        convertToYard("Inch","Yard",amount);
                        convertToMeter("Inch","Meter",amount);
                        convertToMile("Inch","Mile",amount);
                        convertToKilometer("Inch","Kilometer",amount);
                    } else {
                        // Here the result fields keep their earlier values and only a toast
                        // appears. The text watcher behaves differently: when the text has no
                        // digit, it resets all seven fields to "0.0".
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Centimeter")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvCmValue.setText(String.valueOf(amount));
                        convertToInch("Centimeter","Inch",amount);
                        convertToFoot("Centimeter","Foot",amount);
                        convertToYard("Centimeter","Yard",amount);
                        convertToMeter("Centimeter","Meter",amount);
                        convertToMile("Centimeter","Mile",amount);
                        convertToKilometer("Centimeter","Kilometer",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Foot")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvFootValue.setText(String.valueOf(amount));
                        convertToInch("Foot","Inch",amount);
                        convertToCentimeter("Foot","Centimeter",amount);
                        convertToYard("Foot","Yard",amount);
                        convertToMeter("Foot","Meter",amount);
                        convertToMile("Foot","Mile",amount);
                        convertToKilometer("Foot","Kilometer",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Yard")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvYardValue.setText(String.valueOf(amount));
                        convertToInch("Yard","Inch",amount);
                        convertToCentimeter("Yard","Centimeter",amount);
                        convertToFoot("Yard","Foot",amount);
                        convertToMeter("Yard","Meter",amount);
                        convertToMile("Yard","Mile",amount);
                        convertToKilometer("Yard","Kilometer",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Meter")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvMeterValue.setText(String.valueOf(amount));
                        convertToInch("Meter","Inch",amount);
                        convertToCentimeter("Meter","Centimeter",amount);
                        convertToFoot("Meter","Foot",amount);
                        convertToYard("Meter","Yard",amount);
                        convertToMile("Meter","Mile",amount);
                        convertToKilometer("Meter","Kilometer",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Mile")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvMileValue.setText(String.valueOf(amount));
                        convertToInch("Mile","Inch",amount);
                        convertToCentimeter("Mile","Centimeter",amount);
                        convertToFoot("Mile","Foot",amount);
                        convertToYard("Mile","Yard",amount);
                        convertToMeter("Mile","Meter",amount);
                        convertToKilometer("Mile","Kilometer",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(parent.getItemAtPosition(position).toString().startsWith("Sq. Kilometer")) {
                    if (etEntervalue.getText().toString().matches(".*\\d.*")) {
                        double amount = Double.valueOf(etEntervalue.getText().toString());
                        tvKilometerValue.setText(String.valueOf(amount));
                        convertToInch("Kilometer","Inch",amount);
                        convertToCentimeter("Kilometer","Centimeter",amount);
                        convertToFoot("Kilometer","Foot",amount);
                        convertToYard("Kilometer","Yard",amount);
                        convertToMeter("Kilometer","Meter",amount);
                        convertToMile("Kilometer","Mile",amount);
                    } else {
                        Toast.makeText(UnitConvertorActivity.this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs a recalculation on every edit, so the results follow the text as it is typed and no
        // button press is needed.
        etEntervalue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text with no digit (empty, or a lone "." or "-") is not parsed. All seven
                // outputs reset to "0.0".
                if(s.toString().matches(".*\\d.*")){
                    double amount = Double.valueOf(s.toString());
                    // Reads the current selection on each keystroke, so the unit the spinner
                    // listener last saw and the one used here are the same. The label is cast to
                    // String before the same prefix tests are applied as in the spinner listener.
                    String text=(String) fromSpinner.getSelectedItem();
                    // Example: with "Sq. Inch" selected and "12" typed, tvInchValue shows "12.0".
                    // Then convertToCentimeter("Inch","Centimeter",12.0) and the five calls after
                    // it fill the other fields.
                    if(text.startsWith("Sq. Inch")){
                        tvInchValue.setText(String.valueOf(amount));
                        convertToCentimeter("Inch","Centimeter",amount);
                        convertToFoot("Inch","Foot",amount);
                        convertToYard("Inch","Yard",amount);
                        convertToMeter("Inch","Meter",amount);
                        convertToMile("Inch","Mile",amount);
                        convertToKilometer("Inch","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Centimeter")){
                        tvCmValue.setText(String.valueOf(amount));
                        convertToInch("Centimeter","Inch",amount);
                        convertToFoot("Centimeter","Foot",amount);
                        convertToYard("Centimeter","Yard",amount);
                        convertToMeter("Centimeter","Meter",amount);
                        convertToMile("Centimeter","Mile",amount);
                        convertToKilometer("Centimeter","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Foot")){
                        tvFootValue.setText(String.valueOf(amount));
                        convertToInch("Foot","Inch",amount);
                        convertToCentimeter("Foot","Centimeter",amount);
                        convertToYard("Foot","Yard",amount);
                        convertToMeter("Foot","Meter",amount);
                        convertToMile("Foot","Mile",amount);
                        convertToKilometer("Foot","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Yard")){
                        tvYardValue.setText(String.valueOf(amount));
                        convertToInch("Yard","Inch",amount);
                        convertToCentimeter("Yard","Centimeter",amount);
                        convertToFoot("Yard","Foot",amount);
                        convertToMeter("Yard","Meter",amount);
                        convertToMile("Yard","Mile",amount);
                        convertToKilometer("Yard","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Meter")){
                        tvMeterValue.setText(String.valueOf(amount));
                        convertToInch("Meter","Inch",amount);
                        convertToCentimeter("Meter","Centimeter",amount);
                        convertToFoot("Meter","Foot",amount);
                        convertToYard("Meter","Yard",amount);
                        convertToMile("Meter","Mile",amount);
                        convertToKilometer("Meter","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Mile")){
                        tvMileValue.setText(String.valueOf(amount));
                        convertToInch("Mile","Inch",amount);
                        convertToCentimeter("Mile","Centimeter",amount);
                        convertToFoot("Mile","Foot",amount);
                        convertToYard("Mile","Yard",amount);
                        convertToMeter("Mile","Meter",amount);
                        convertToKilometer("Mile","Kilometer",amount);
                    }
                    else if(text.startsWith("Sq. Kilometer")){
                        tvKilometerValue.setText(String.valueOf(amount));
                        convertToInch("Kilometer","Inch",amount);
                        convertToCentimeter("Kilometer","Centimeter",amount);
                        convertToFoot("Kilometer","Foot",amount);
                        convertToYard("Kilometer","Yard",amount);
                        convertToMeter("Kilometer","Meter",amount);
                        convertToMile("Kilometer","Mile",amount);
                    }
                }
                else{
                    // All seven fields are reset, including the source unit's field. The display
                    // then never shows results for a number that is no longer in the field.
                    tvInchValue.setText("0.0");
                    tvCmValue.setText("0.0");
                    tvFootValue.setText("0.0");
                    tvYardValue.setText("0.0");
                    tvMeterValue.setText("0.0");
                    tvMileValue.setText("0.0");
                    tvKilometerValue.setText("0.0");

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Makes the layout's toolbar the action bar, so getSupportActionBar returns a non-null bar
     * here. The layout must contain R.id.toolbarcon. The home-as-up arrow this enables is handled
     * in onOptionsItemSelected.
     */
    public void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.title_unitc));
    }

    /**
     * Caches the spinner, input and seven result views in fields, so the listeners and convertTo
     * methods do not look them up again. It needs setContentView to have run first, or every
     * lookup returns null.
     */
    public void initComp(){
        fromSpinner = findViewById(R.id.spinner_from);

        tvInchValue = findViewById(R.id.tvInchValue);
        tvCmValue = findViewById(R.id.tvCmValue);
        tvFootValue = findViewById(R.id.tvFootValue);
        tvYardValue = findViewById(R.id.tvYardValue);
        tvMeterValue = findViewById(R.id.tvMeterValue);
        tvMileValue = findViewById(R.id.tvMileValue);
        tvKilometerValue = findViewById(R.id.tvKilometerValue);

        etEntervalue=findViewById(R.id.etEntervalue);
    }

    /**
     * Each convertTo method always writes to its own unit's TextView, and the unit strings only
     * choose the conversion. Callers must pass the target unit that matches the method's name.
     */
    public void convertToInch(String un1,String un2,double value){
        // Both names go through Unit.fromString, so they must be ones it recognises; the listeners
        // pass bare names such as "Inch", not the spinner labels. Every call builds a new
        // Converter for the pair and keeps nothing between calls.
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvInchValue.setText(String.valueOf(result));
    }

    /**
     * Same steps as convertToInch; the only difference is that the result goes to the centimeter
     * field.
     */
    public void convertToCentimeter(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvCmValue.setText(String.valueOf(result));
    }
    /**
     * Same steps as convertToInch, with the result going to the foot field.
     */
    public void convertToFoot(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvFootValue.setText(String.valueOf(result));
    }
    /**
     * Same steps as convertToInch, with the result going to the yard field.
     */
    public void convertToYard(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvYardValue.setText(String.valueOf(result));
    }
    /**
     * Same steps as convertToInch, with the result going to the meter field.
     */
    public void convertToMeter(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvMeterValue.setText(String.valueOf(result));
    }
    /**
     * Same steps as convertToInch, with the result going to the mile field.
     */
    public void convertToMile(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvMileValue.setText(String.valueOf(result));
    }
    /**
     * Same steps as convertToInch, with the result going to the kilometer field.
     */
    public void convertToKilometer(String un1,String un2,double value){
        Unit fromUnit = Unit.fromString(un1);
        Unit toUnit = Unit.fromString(un2);
        double result = new Converter(fromUnit, toUnit).convert(value);
        tvKilometerValue.setText(String.valueOf(result));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it and the hardware back key lead to
        // the same navigation and animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are passed to the normal dispatch. If that dispatch throws a
        // NullPointerException, the exception goes no further and the event is reported as not
        // handled by returning false.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException npe) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes this screen, and finish is then called explicitly
        // as well. After that, MainActivity is started as a new activity rather than being
        // returned to on the back stack.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // This call must come after startActivity and finish so that the slide animations replace
        // the default transition for this switch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}

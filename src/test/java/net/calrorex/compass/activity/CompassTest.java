/*
 * Drives MainActivity's compass through Robolectric's sensor-manager shadow. Tests add a fake
 * accelerometer and magnetic sensor before the activity resumes, because DSensorManager refuses to
 * start without both. heading() sends one reading of each to the registered listeners and returns
 * the shown text; the listener computes a heading only once it holds both readings, so the field
 * event triggers the display. The last test adds no sensors and expects the fallback message.
 */
package net.calrorex.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import net.calrorex.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * Device coordinates: FLAT has gravity along +Z (screen facing up), UPRIGHT along +Y (top edge
     * up).
     */
    private static final float[] FLAT = {0, 0, 9.81f};
    private static final float[] UPRIGHT = {0, 9.81f, 0};

    private final ShadowSensorManager mSensors = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private Sensor mAccelerometer;
    private Sensor mMagneticField;

    /**
     * Must run before the activity is set up; otherwise startDProcessedSensor finds no sensor and
     * the listener is never registered.
     */
    private void addSensors() {
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        mMagneticField = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        mSensors.addSensor(mAccelerometer);
        mSensors.addSensor(mMagneticField);
    }

    /** Sends gravity and the magnetic field, both in device coordinates; answers the text shown. */
    private String heading(MainActivity activity, float[] gravity, float[] field) {
        // Accelerometer first, then field: the second event finds both readings present and
        // updates the text.
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mAccelerometer, gravity).build());
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mMagneticField, field).build());
        return ((TextView) activity.findViewById(R.id.tv_heading)).getText().toString();
    }

    @Test
    public void showsTheHeadingWhileResumedAndStopsOnPause() {
        addSensors();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // lying flat, magnetic north (pointing down into the earth) along the top, then along the right side
        assertEquals("0\u00b0", heading(controller.get(), FLAT, new float[]{0, 20, -40}));
        // Field (20,0,-40) with FLAT gives a rotation matrix with r[1]=-1 and r[4]=0; r[8]=1, so
        // the flat formula applies: atan2(-1,0) is -90, and +360 gives 270.
        assertEquals("270\u00b0", heading(controller.get(), FLAT, new float[]{20, 0, -40}));

        // Pausing unregisters the listener from both sensors, so the shadow holds no listeners.
        controller.pause();
        assertTrue(mSensors.getListeners().isEmpty());
    }

    @Test
    public void followsTheBackWhenHeldUprightAndTheTopWhenFlat() {
        addSensors();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // upright, the field points down (-Y): north behind the screen (-Z), then to the right (+X)
        assertEquals("0\u00b0", heading(activity, UPRIGHT, new float[]{0, -40, -20}));
        // Upright, field (20,-40,0) gives r[8]=0, below √0.5, so the back is followed:
        // east=-r[2]=-1, north=-r[5]=0, and atan2 gives -90, shown as 270.
        assertEquals("270\u00b0", heading(activity, UPRIGHT, new float[]{20, -40, 0}));
        // Back to flat with field (-20,0,-40): r[1]=1, r[4]=0, atan2(1,0) is 90, so the top is
        // followed again.
        assertEquals("90\u00b0", heading(activity, FLAT, new float[]{-20, 0, -40}));
    }

    @Test
    public void saysSoWithoutTheSensors() {
        // No sensors were added, so starting fails and the fallback text stays.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(activity.getString(R.string.no_compass_sensor),
                ((TextView) activity.findViewById(R.id.tv_heading)).getText().toString());
    }
}

package com.zalsabex.crazyscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ActivityCrazyScreen extends Activity implements SensorEventListener {
    private DrawScreen drawScreen;
    private boolean CamStart = false;

    // камера
    private Camera fCamera;
    private CameraPreview Cam;

    // датчик ускорения
    private SensorManager sensorManager;
    // настройки
    SharedPreferences prefs;
    // контейнер, в который добавляются камера и экран отрисовки
    RelativeLayout rl;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // экран не гаснет, пока приложение открыто
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Получ разр экр
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // получить дескриптор вибратора
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // запускаем датчик
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is registered in onResume and unregistered in onPause.
        // отобразить вью
        drawScreen = new DrawScreen(this, metrics.widthPixels, metrics.heightPixels, vib); // будет
        // прорисовываться
        // при
        // изменении
        // значений
        // сенсоров/
        // touch
        //чтение параметров из настроек приложения 	  
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//поиск параметра
		drawScreen.paramSound = prefs.getBoolean(getString(R.string.snd_key), true);		
		drawScreen.paramVibrate=prefs.getBoolean(getString(R.string.vib_key), true);
		// Settings are stored as strings, so each is parsed here. A stored value that is not a
		// number makes parseInt throw, and onCreate fails.
		drawScreen.paramColorLight=Integer.parseInt(prefs.getString(getString(R.string.color_light_key), "1"));
		drawScreen.paramCountFlies=Integer.parseInt(prefs.getString(getString(R.string.insect_count_key), "2"));
		drawScreen.paramTypeSurface=Integer.parseInt(prefs.getString(getString(R.string.surface_key), "1"));	
        //указывает на созданный обьект
        rl = new RelativeLayout(this);

        // отобразить вью
        rl.addView(drawScreen); // будет нарисована на view 
        //помещаем экран на который идет отрисовка на передний план
        rl.bringChildToFront(drawScreen);
        setContentView(rl);
        //кнопки громкости управляют музыкальным потоком
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // показать меню
        startActivityForResult(new Intent(getApplicationContext(), ActivityMode.class), 1);

    }

    /**
     * проверка наличия камеры на устройстве
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * открываем камеру
     */
    public static Camera getCameraInstance() {
        // Camera.open throws when the camera is busy or missing. In that case this returns null,
        // and callers must allow for it.
        Camera c = null;
        try {
            // пытаемся получить камеру
            c = Camera.open();
        } catch (Exception e) {
            // камера недоступна (занята или не существует)
        }
        return c; // возвращаем полученное значение
    }

    /**
     * освобождаем ресурсы камеры
     */
    private void releaseCamera() {
        if (fCamera != null) {
            fCamera.release(); // освобождаем ресурс камеры для использования другим приложениям
            fCamera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
     // считываем параметры
        drawScreen.paramSound = prefs.getBoolean(getString(R.string.snd_key), true);
        drawScreen.paramVibrate = prefs.getBoolean(getString(R.string.vib_key), true);
        drawScreen.paramColorLight = Integer.parseInt(prefs.getString(getString(R.string.color_light_key), "1"));
        drawScreen.paramCountFlies = Integer.parseInt(prefs.getString(getString(R.string.insect_count_key), "2"));
        drawScreen.paramTypeSurface = Integer.parseInt(prefs.getString(getString(R.string.surface_key), "1"));	  
        // включаем изображение с камеры
        if (drawScreen.paramTypeSurface==2)
        {
	        // The camera is added only when the surface setting is 2 and no preview is attached
	        // yet. CamStart blocks a second preview when onResume runs again without an onPause in
	        // between.
	        if (checkCameraHardware(this) && !CamStart) {
	            // открываем камеру
	            fCamera = getCameraInstance();
	            // отобразить вью
	            Cam = new CameraPreview(this, fCamera);
	            // перемещаем в контейнер на нужную позицию
	            rl.addView(Cam, 0); // помещаем на задний план
	            CamStart = true;
	        }
        }
        // Any running mode is stopped before it is restarted, so two redraw threads never draw at
        // once. The mode may have been changed by onActivityResult while this activity was paused.
        drawScreen.stopMode();
        drawScreen.changeMode(drawScreen.ModePaint);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        drawScreen.stopMode();
        // убираем камеру сначала из активити, затем освобождаем камеру если она была захвачена
        rl.removeView(Cam);
        CamStart = false;
        Cam = null;
        releaseCamera();

    }

    public void showModes() {
        // показать меню
        startActivityForResult(new Intent(getApplicationContext(), ActivityMode.class), 1);
    }

    public void refreshScreen() {
		drawScreen.refreshPaint();
	}
    
    /**
     * Drawing is stopped and the camera released before finish, so neither outlives the activity.
     */
    public void exitApp() {
    	drawScreen.stopMode();
        releaseCamera();
		finish();
	}
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the menu is closed without a choice, for example with Back. The
        // current mode is then kept.
        if (data != null) {
        	//получаем номер режима
            int locMode = data.getIntExtra("mode", 1);    
            // Codes below 99 select a drawing mode and only take effect on the next changeMode. 99
            // refreshes the current mode and 999 quits. Any other value is ignored.
            if (locMode<99)     //если номер режима корректный, то устанавливаем его
            	drawScreen.ModePaint = locMode;                	
            else if (locMode==99) refreshScreen();	//вызываем обновление плана
            else if (locMode==999) exitApp();		//вызываем выход
        } 
    }

    /**
     * Back opens the mode menu instead of closing the activity. Leaving the app goes through the
     * exit choice, code 999.
     */
    public void onBackPressed() {
        showModes();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Only accelerometer readings are passed on: x, y and z in m/s² as values[0..2].
     */
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            drawScreen.setAccelerator(values[0], values[1], values[2]);
        }
    }
    
}

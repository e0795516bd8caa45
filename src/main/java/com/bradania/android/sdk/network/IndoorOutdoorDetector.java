/*
 * Classifies the surroundings as indoor, semi, outdoor or unknown by scoring GPS satellite signal
 * strength, proximity and light readings, the trend of the serving cell's signal and
 * magnetic-field variance. start registers the sensor listener and, when the GPS provider is on
 * and fine-location permission granted, satellite status listeners; each status event runs
 * processGpsStatus, which updates rolling histories and calls classify. classify sums points from
 * three scorers, keeps the level with the strictly highest score and appends its numeric score to
 * a static sample list. putAutoPosition reads the static level and samples into JSON; stop removes
 * the listeners.
 */
package com.bradania.android.sdk.network;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.bradania.android.sdk.config.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * Singleton class containing the logic for Indoor-Outdoor detection algorithm
 */
public class IndoorOutdoorDetector {

    private SensorManager sensorManager;
    private TelephonyManager telephonyManager;
    private LocationManager locationManager;
    private Context context;

    private Sensor proximitySensor;
    private Sensor lightSensor;
    private Sensor magnetometer;

    /**
     * Latest readings written by sensorListener or the static setters; proximity starts at 0, so
     * scoring uses the close-proximity branch until a reading above 3 arrives.
     */
    private float proximity = 0.0f;
    private float light = 0.0f;
    private float magneticField = 0.0f;

    private Boolean hasProximitySensor = false;
    private Calendar c = Calendar.getInstance();
    private Boolean hasLightSensor = false;
    private Boolean hasMagnetometer = false;

    /**
     * Counts processed satellite status events; warm-up ends at 30, the length of gpsSnrHistory,
     * so the window is full before differences are taken.
     */
    private int sampleCount = 0;
    private float snrThresholdHigh = 0.0f;
    private float snrThresholdMid = 0.0f;
    private float snrThresholdLow = 0.0f;
    /**
     * Set in initThresholds; the satellite limits are compared with an int count, so 4.5, 3.5 and
     * 1.5 act as at least 5, 4 and 2 satellites.
     */
    private float satelliteHigh = 0.0f;
    private float satelliteMid = 0.0f;
    private float satelliteLow = 0.0f;

    /**
     * Rolling window of the last 30 average SNR values, oldest at index 0 and newest at the end.
     */
    private float[] gpsSnrHistory = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };
    /**
     * Twenty differences between SNR samples nine positions apart; a positive value means the
     * signal fell over that span.
     */
    private float[] snrDifferences = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };
    /**
     * Largest drop found in snrDifferences; it stays 0 until warm-up ends, and values above 6.5
     * push scoring toward indoor.
     */
    private float maxSnrDifference = 0.0f;
    // For proximity signal history
    private float[] cellSignalHistory = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };
    /**
     * Signal and identity of the registered cell from the latest scan; lastCellId starts at 0 and
     * decides whether cellSignalHistory continues or restarts.
     */
    private float cellDbm = 0.0f;
    private int lastCellId = 0;
    private int cellId = 0;

    // For magnetic field storage
    private float[] magneticHistory = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };
    /**
     * Population variance of magneticHistory; a value above 150 adds indoor points.
     */
    private float magneticVariance = 0.0f;

    /**
     * Per-classification scores, summed by the three scorers and reset to 0 at the end of
     * classify.
     */
    private float indoorScore  = 0.0f;
    private float semiScore    = 0.0f;
    private float outdoorScore = 0.0f;

    private boolean warmingUp = true;
    /**
     * Static so the static getters and putAutoPosition can read it: 0 unknown, 1 indoor, 2 semi, 3
     * outdoor.
     */
    private static Integer currentLevel = 0;
    private boolean isFirstReading = true;
    /**
     * Static list of getLevelScore values, one added per classify call; it grows until start
     * clears it.
     */
    private static final List<Integer> samples = new ArrayList<Integer>();

    private static volatile IndoorOutdoorDetector instance = null;

    /**
     * Double-checked locking on the class with the volatile field yields a single instance; the
     * ctx from the first call is kept and later arguments are ignored.
     */
    public static IndoorOutdoorDetector getInstance(Context ctx) {
        if (instance == null) {
            synchronized (IndoorOutdoorDetector.class) {
                if (instance == null) {
                    instance = new IndoorOutdoorDetector(ctx);
                }
            }
        }
        return instance;
    }

    private IndoorOutdoorDetector(Context ctx) {
        context = ctx;
        initThresholds();
        // Only the sensor and telephony services are fetched here; locationManager stays null
        // until start runs.
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void initThresholds() {
        snrThresholdHigh = 23.0f;
        snrThresholdMid  = 18.0f;
        snrThresholdLow  = 15.0f;
        satelliteHigh    = 4.5f;
        satelliteMid     = 3.5f;
        satelliteLow     = 1.5f;
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // One listener serves all three sensors and keeps only the newest value of each.
            if(event.sensor.getType()==Sensor.TYPE_PROXIMITY){
                proximity = event.values[0];
            }

            if(event.sensor.getType()==Sensor.TYPE_LIGHT){
                light = event.values[0];
            }

            if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD){
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Stores the magnitude of the field vector, e.g. (30, 40, 0) gives 50.
                magneticField = (float) Math.sqrt((x*x) + (y*y) + (z*z));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            // Without fine-location permission the event is dropped and no classification happens.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            handleGpsStatus(IndoorOutdoorDetector.this, gpsStatus);
        }
    };

    /**
     * registerGpsListeners registers this callback only on API 30 and above, where
     * GpsStatus.create converts the GnssStatus into the GpsStatus that processGpsStatus reads.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(@NonNull GnssStatus gnssStatus) {

            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            GpsStatus gpsStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? GpsStatus.create(gnssStatus, 0) : null; // Requires API 30+

            handleGpsStatus(IndoorOutdoorDetector.this, gpsStatus);
        }
    };

    /**
     * Its callbacks do nothing; the update request it is passed to keeps the GPS provider active
     * so satellite status events keep arriving.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        public void onProviderEnabled(String provider) {}
        public void onProviderDisabled(String provider) {}
    };

    /**
     * Registers sensorListener for the default light, proximity and magnetic-field sensors the
     * device lists; an absent sensor leaves its reading at 0 unless a static setter changes it.
     */
    private void registerSensors() {
        // Detect available sensors
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor each : deviceSensors) {
            if (each.getType() == Sensor.TYPE_LIGHT){
                hasLightSensor = true;
            }
            if (each.getType() == Sensor.TYPE_PROXIMITY) {
                hasProximitySensor = true;
            }
            if (each.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                hasMagnetometer = true;
            }
        }

        if (hasLightSensor){
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (hasProximitySensor) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (hasMagnetometer) {
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Runs through startUpdates on the main executor, and requestLocationUpdates without a Looper
     * argument delivers callbacks on the calling thread's Looper; updates are requested at most
     * every 1000 ms or 1 m.
     */
    private void registerGpsListeners() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 (API 30) and above
            locationManager.registerGnssStatusCallback(gnssStatusCallback);
        } else {
            locationManager.addGpsStatusListener(gpsStatusListener);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
    }

    /**
     * Runs once per satellite status event: averages qualifying SNRs, updates the SNR and cell
     * histories, then classifies with the qualifying satellite count and that average.
     */
    private void processGpsStatus(GpsStatus status) {

            float snrSum = 0;
            int snrCount = 0;

            int maxSatellites = status.getMaxSatellites();
            Iterator<GpsSatellite> it = status.getSatellites().iterator();
            GpsSatellite satelite;

            // Iteration also stops once more satellites have qualified than getMaxSatellites
            // reports.
            while (it.hasNext() && snrCount <= maxSatellites) {

                satelite = it.next();
                int prn = satelite.getPrn();
                float snr = satelite.getSnr();

                // Only satellites with a signal and a prn below 33 are counted
                if(snr > 0 && prn < 33) {
                    snrCount++;
                    snrSum += snr;
                }
            }

            // When no satellite qualifies, snrCount is 0 and the average is taken as 0.
            float averageSnr = snrCount > 0 ? (float)snrSum/snrCount : 0.0f;

            // Shifts the window left by one, dropping the oldest value, before the newest is
            // appended.
            for (int i=0; i < (gpsSnrHistory.length-1); i++) gpsSnrHistory[i] = gpsSnrHistory[i+1];
            gpsSnrHistory[gpsSnrHistory.length-1] = averageSnr;

            sampleCount++;
            // Compared with == so warm-up ends once; sampleCount is never reset, not even by
            // start.
            if(sampleCount == 30) warmingUp = false;

            if(!warmingUp) {
                for (int i=0; i < snrDifferences.length; i++) {
                    // Indices 0–19 are compared with 9–28; e.g. history[5] = 30 and history[14] =
                    // 20 give a drop of 10.
                    snrDifferences[i] = gpsSnrHistory[i] - gpsSnrHistory[i+9];
                }

                //SNR difference
                maxSnrDifference = snrDifferences[0];
                for (int i=1; i < snrDifferences.length; i++) {
                    if(snrDifferences[i] > maxSnrDifference) maxSnrDifference = snrDifferences[i];
                }
            }

            // PROXIMITY HISTORY
            List<CellInfo> cellInfo = telephonyManager.getAllCellInfo();

            // With null or empty cell info the cell history and last cell values stay as they
            // were.
            if(cellInfo != null && cellInfo.isEmpty() == false) {
                for (int i = 0; i < cellInfo.size(); i++) {

                    // Only registered cells are read; an unrecognised cell type keeps the previous
                    // cellId and cellDbm.
                    if (cellInfo.get(i).isRegistered()) {

                        if (cellInfo.get(i) instanceof CellInfoWcdma) {
                            CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo.get(i);
                            CellSignalStrengthWcdma wcdmaSignal = wcdma.getCellSignalStrength();
                            cellId = wcdma.getCellIdentity().getCid();
                            cellDbm = wcdmaSignal.getDbm();
                            int Dcid = wcdma.getCellIdentity().getCid();
                            int Ddb = wcdmaSignal.getDbm();
                        } else if (cellInfo.get(i) instanceof CellInfoGsm) {
                            CellInfoGsm gsm = (CellInfoGsm) cellInfo.get(i);
                            CellSignalStrengthGsm gsmSignal = gsm.getCellSignalStrength();
                            cellId = gsm.getCellIdentity().getCid();
                            cellDbm = gsmSignal.getDbm();
                            int Dcid = gsm.getCellIdentity().getCid();
                            int Ddb = gsmSignal.getDbm();
                        } else if (cellInfo.get(i) instanceof CellInfoLte) {
                            CellInfoLte lte = (CellInfoLte) cellInfo.get(i);
                            CellSignalStrengthLte lteSignal = lte.getCellSignalStrength();
                            cellId = lte.getCellIdentity().getCi();
                            cellDbm = lteSignal.getDbm();
                            int Dcid = lte.getCellIdentity().getCi();
                            int Ddb = lteSignal.getDbm();
                        } else if (cellInfo.get(i) instanceof CellInfoCdma) {
                            CellInfoCdma cdma = (CellInfoCdma) cellInfo.get(i);
                            CellSignalStrengthCdma cdmaSignal = cdma.getCellSignalStrength();
                            cellId = cdma.getCellIdentity().getBasestationId();
                            cellDbm = cdmaSignal.getDbm();
                            int Dcid = cdma.getCellIdentity().getBasestationId();
                            int Ddb = cdmaSignal.getDbm();
                        }

                        // Same cell: shift and append, so ten consecutive readings fill the
                        // window. New cell: every older slot becomes 0 and only the newest reading
                        // remains, which keeps checkProximityTrend idle until nine more same-cell
                        // readings push the zeros out.
                        if (cellId == lastCellId) { // So, signal is from the same cell, so we continue to fill the array
                            for (int j = 0; j < (cellSignalHistory.length - 1); j++)
                                cellSignalHistory[j] = cellSignalHistory[j + 1];
                            cellSignalHistory[cellSignalHistory.length - 1] = cellDbm;
                            lastCellId = cellId;
                        } else { // New cell, so we empty the array
                            for (int j = 0; j < (cellSignalHistory.length - 1); j++)
                                cellSignalHistory[j] = 0.0f;
                            cellSignalHistory[cellSignalHistory.length - 1] = cellDbm;
                            lastCellId = cellId;
                        }
                    }
                }
            }

            classify(snrCount, averageSnr);
    }

    /**
     * Strict comparisons mean a tie between the two highest scores matches no branch and
     * currentLevel keeps its previous value; e.g. indoor 9, semi 9, outdoor 0 leaves it unchanged,
     * while all three equal gives unknown.
     */
    private void classify(int snrCount, float averageSnr) {
        scoreSensors(snrCount, averageSnr); // Analyze sensors history
        checkProximityTrend(); // Antenna cell signal history
        updateMagneticVariance(); // Magnetic field

        if(outdoorScore > indoorScore && outdoorScore > semiScore) {
            currentLevel = 3; // outdoor
        } else if(semiScore > indoorScore && semiScore > outdoorScore) {
            currentLevel = 2; // semi
        } else if(indoorScore > outdoorScore && indoorScore > semiScore) {
            currentLevel = 1; // indoor
        } else if(indoorScore == outdoorScore && indoorScore == semiScore) {
            currentLevel = 0; // unknown
        }

        samples.add(getLevelScore());
        // Resetting afterwards makes each classification depend only on the points of the current
        // sample.
        indoorScore = 0;
        semiScore = 0;
        outdoorScore = 0;
    }

    /**
     * Static setters let outside code inject readings; each returns the value it stored.
     */
    public static float setProximity(IndoorOutdoorDetector detector, float proximity) {
        return detector.proximity = proximity;
    }

    public static float setLight(IndoorOutdoorDetector detector, float light) {
        return detector.light = light;
    }

    /**
     * With proximity above 3 exactly one branch of the chain scores; e.g. light 500, 6 satellites
     * and SNR 25 give outdoor +9. Otherwise independent checks may each add points; e.g. 0
     * satellites with SNR 10 give indoor 9 + 10 = 19.
     */
    private void scoreSensors(int satellites, float snr) {
        if (proximity > 3.0f) {
            if (light > 3000.0f && satellites > satelliteMid) {
                outdoorScore += 10;
            } else if (snr > snrThresholdHigh && satellites > satelliteMid) {
                outdoorScore += 9;
            } else if (snr > snrThresholdHigh && satellites > satelliteLow) {
                semiScore += 8;
            } else if (snr > snrThresholdHigh) {
                indoorScore += 9;
            } else if (snr > snrThresholdMid) {
                if(satellites > satelliteMid) {
                    if(maxSnrDifference > 6.5) {
                        indoorScore += 9;
                    } else {
                        semiScore += 8;
                    }
                } else {
                    indoorScore += 8;
                }
            } else if (satellites >= satelliteHigh && snr >= snrThresholdLow) {
                // The Calendar is refreshed on each call so that the current hour is used.
                c = Calendar.getInstance();
                // From 10:00 to 16:59 by HOUR_OF_DAY, light under 1500 adds indoor points; outside
                // those hours only a large SNR drop does, and no points are added otherwise.
                if (c.get(Calendar.HOUR_OF_DAY) > 9 && c.get(Calendar.HOUR_OF_DAY) < 17) {
                    if (light < 1500) {
                        indoorScore += 9;
                    }
                } else {
                    if(maxSnrDifference > 6.5) indoorScore += 7;
                }
            } else {
                // Weak signal failing every earlier test, e.g. SNR 16 with 3 satellites, scores
                // indoor +10.
                indoorScore += 10;
            }

        } else {
            // Thresholds in this branch are shifted down by 2, to 21, 16 and 13.
            if (satellites > 4.5 && snr > snrThresholdHigh - 2) {
                outdoorScore += 9;
            }
            if (satellites > 4.5 && maxSnrDifference > 6.5 && snr < snrThresholdMid - 2) {
                indoorScore += 7;
            }
            if (satellites > 2.5 && (snr > snrThresholdMid - 2) && snr < snrThresholdHigh - 2) {
                semiScore += 7;
            }
            if (satellites < 2.5 && snr < snrThresholdLow - 2) {
                indoorScore += 9;
            }
            if (satellites < 0.5) {
                indoorScore += 10;
            }
        }
    }

    public static float setMagneticField(IndoorOutdoorDetector detector, float magnetic) {
        return detector.magneticField = magnetic;
    }

    /**
     * With no classification (score -1) it reverse-geocodes location: an address line without
     * digits once the postal code is removed counts as outdoor, one with digits as indoor only
     * when Wi-Fi is connected, and any failure such as an empty result adds nothing. Otherwise it
     * writes the GPS label and the samples joined with a trailing bar, e.g. [100, 100, 50] gives
     * "100|100|50|".
     */
    public static void putAutoPosition(Context context, Location location, JSONObject object) throws JSONException {

        Integer position = IndoorOutdoorDetector.getLevelScore();


        if (position < 0) {
            try {
                // Geocoder.getFromLocation blocks the calling thread while it looks up the
                // address.
                Geocoder geoCoder = new Geocoder(context, Locale.ENGLISH);
                List<Address> addressList = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = addressList.get(0);
                String actualAddr = address.getPostalCode() != null ? address.getAddressLine(0).replace(address.getPostalCode(), "") : address.getAddressLine(0);
                Boolean indoor = Pattern.compile("\\d").matcher(actualAddr).find();
                if (!indoor) {
                    object.put("autoPosition", "outdoor");
                    object.put("autoPositionSource", "Address");
                } else if (CommonUtils.isWifiConnected(context)) {
                    object.put("autoPosition", "indoor");
                    object.put("autoPositionSource", "Wifi");
                }
            } catch (Exception ignored) {
            }
        } else {
            object.put("autoPositionSource", "GPS");
            object.put("autoPosition", IndoorOutdoorDetector.getPositionLabel());
            String samples = "";
            for (Integer level : IndoorOutdoorDetector.getSamples()) {
                samples += level + "|";
            }
            object.put("autoPositionSamples", samples);
        }
    }

    public static String getPositionLabel() {
        switch (currentLevel) {
            case 0: return "unknown";
            case 1: return "indoor";
            case 2: return "semi";
            case 3: return "outdoor";
        }
        return "unknown";
    }


    /**
     * Maps levels to 100 indoor, 50 semi, 0 outdoor and -1 unknown; putAutoPosition checks for the
     * -1.
     */
    public static Integer getLevelScore() {
        switch (currentLevel) {
            case 0: return -1;
            case 1: return 100;
            case 2: return 50;
            case 3: return 0;
        }
        return -1;
    }

    /**
     * Returns the live static list itself, so callers see later additions and clears.
     */
    public static List<Integer> getSamples() {
        return samples;
    }

    public static Context getContext(IndoorOutdoorDetector detector) {
        return detector.context;
    }

    public static LocationManager getLocationManager(IndoorOutdoorDetector detector) {
        return detector.locationManager;
    }

    /**
     * Static wrappers expose the private GPS processing and listener registration.
     */
    public static void handleGpsStatus(IndoorOutdoorDetector detector, GpsStatus gpsStatus) {
        detector.processGpsStatus(gpsStatus);
    }

    public static void startUpdates(IndoorOutdoorDetector detector) {
        detector.registerGpsListeners();
    }

    /**
     * Population variance, dividing by n: [1, 2, 3] has mean 2 and squared differences 1, 0, 1,
     * giving 2/3 ≈ 0.667. An empty array divides by zero and yields NaN.
     */
    public static float variance(float[] values) {
        double sum = 0;
        for (float value : values) {
            sum += value;
        }
        double average = sum / values.length;
        double sumOfSquaredDifferences = 0;
        for (float value : values) {
            sumOfSquaredDifferences += Math.pow(value - average, 2);
        }
        return (float)sumOfSquaredDifferences / values.length;
    }

    // PROXIMITY HISTORY DETECT - Cell signal history
    private void checkProximityTrend() {
        // A 0 in the oldest slot means the window has not refilled since the last cell change, so
        // no trend is scored.
        if (cellSignalHistory[0] == 0.0f) return;
        // Newest minus oldest dBm: e.g. -95 rising to -80 gives 15, above 10, so outdoor +6; a
        // fall of more than 10 gives indoor +6.
        float proximityTrend = cellSignalHistory[cellSignalHistory.length-1] - cellSignalHistory[0];

        float cellHistoryTrend = 10.0f;
        if(proximityTrend > cellHistoryTrend) {
            outdoorScore += 6;
        } else if(proximityTrend < -cellHistoryTrend) {
            indoorScore += 6;
        }
    }

    private void updateMagneticVariance() {
        // The window shifts on every classification, so variance is computed only after ten
        // samples, provided the magnetometer reports non-zero magnitudes.
        for (int i=0; i < (magneticHistory.length-1); i++)
            magneticHistory[i] = magneticHistory[i+1];

        magneticHistory[magneticHistory.length-1] = magneticField;
        if (magneticHistory[0] == 0.0f) return;
        magneticVariance = variance(magneticHistory);

        float magneticTreshold = 150.0f;
        if(magneticVariance > magneticTreshold) {
            indoorScore += 3;
        }
        //only indoor effects
    }

    /**
     * Clears samples but not the SNR, cell or magnetic histories or the warm-up state. Sensors are
     * registered even when GPS is off or permission is missing, and locationManager is assigned in
     * every case, which stop relies on.
     */
    public void start() {
        samples.clear();
        registerSensors();
        //We also need to check for open GPS
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Listener registration is posted to the main thread rather than run on the caller's.
            ContextCompat.getMainExecutor(context).execute(() -> startUpdates(this));
        }
    }

    /**
     * Removes the sensor listener first, then the status listener for the API level and the
     * location updates; exceptions, such as a null locationManager when start never ran, are
     * ignored.
     */
    public void stop() {
        try {
            sensorManager.unregisterListener(sensorListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 (API 30) and above
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            } else {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }

            locationManager.removeUpdates(locationListener);
        } catch (Exception ignore) {}
    }
}

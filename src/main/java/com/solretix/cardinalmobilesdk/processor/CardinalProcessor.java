package com.solretix.cardinalmobilesdk.processor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solretix.cardinalmobilesdk.internal.callbacks.CardinalProcessorCallback;
import com.solretix.cardinalmobilesdk.internal.config.ConfigSerializer;
import com.solretix.cardinalmobilesdk.internal.tasks.CentinelInitTask;
import com.solretix.cardinalmobilesdk.internal.tasks.DeviceFingerprintSubmitter;
import com.solretix.cardinalmobilesdk.internal.tasks.DeviceFingerprintTask;
import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalProcessBinService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.core.UiInteractionFactory;
import com.solretix.shared.cs.core.WarningStore;
import com.solretix.shared.cs.payload.ContinuePayload;
import com.solretix.shared.cs.sdk.CollectorManager;
import com.solretix.shared.cs.sdk.SdkType;
import com.solretix.shared.cs.utils.EncodingUtils;
import com.solretix.shared.cs.utils.SdkLogger;
import com.solretix.shared.cs.utils.ThreeDSStrings;
import com.solretix.shared.models.Warning;
import com.solretix.shared.models.exceptions.InvalidInputException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Singleton processor driving the Cardinal CCA flow
 */
public class CardinalProcessor implements CardinalProcessorCallback {

    private static final String logTag = "a";
    private static String configJson;
    private static ProcessorState state;
    private static Context appContext;
    private static CardinalProcessor instance = null;
    private static SdkLogger logger = SdkLogger.getInstance();
    private static final Object lock = new Object();
    private CardinalInitService initService;
    private DfSession dfSession = null;
    private String sessionId = "";
    private Context uiContext = null;
    private CardinalValidateReceiver validateReceiver;
    private String jwt;
    private boolean dfPending = true;
    private CardinalConfigurationParameters configParameters;
    private CentinelInitTask initTask;

    private CardinalProcessor() {
    }

    /**
     * Get singleton instance
     * @return the instance of CardinalProcessor
     */
    public synchronized static CardinalProcessor getInstance() {
        // Reads the field once into a local so the fast path skips the lock, and the lock is taken
        // only while no instance exists yet.
        CardinalProcessor _instance = instance;
        logger.log(logTag, "CCAProcessor getInstance called");
        if (_instance == null) {
            synchronized (lock) {
                // Reads the field again under the lock, because another thread may have created
                // the instance between the first check and taking the lock.
                _instance = instance;
                if (_instance == null) {
                    _instance = instance = new CardinalProcessor();
                    // The state is reset to New only when the instance is created, so later calls
                    // to getInstance keep whatever state the flow has reached.
                    state = ProcessorState.New;
                    logger.setSdkType(SdkType.CARDINAL);
                    logger.log(logTag, "CCAProcessor Instance created");
                    logger.log(logTag, "Build Version " + ThreeDSStrings.SDKVersion);
                }

            }
        }
        return _instance;
    }

    /**
     * Get Unique SDK specific ID
     *
     * @param context to get the SharedPreferences instance
     * @return id corresponding to this build
     */

    private String getSdkAppId(Context context) {
        // The id and the last update time are kept in this private preferences file, so they
        // survive restarts of the process.
        SharedPreferences prefs = context.getSharedPreferences("com.solretix.cardinalmobilesdkcmsdk", Context.MODE_PRIVATE);
        String SDKAppID = prefs.getString("SDKAppID", null);
        final SharedPreferences.Editor editor = prefs.edit();

        //Fetch Prev PackageInfo Time
        long prevPackageInfoTime = prefs.getLong("LastUpdatedTime", 0);
        // Stays 0 when the package lookup fails, and a stored time of 0 always forces a new id
        // below.
        long currentPackageInfoTime = 0;

        try {
            currentPackageInfoTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError(logTag, "Error getting currentUpdatedTime");
        }

        // get new SdkAppID if app is updated or reinstalled
        if (SDKAppID == null || prevPackageInfoTime == 0 || prevPackageInfoTime != currentPackageInfoTime){
            SDKAppID = UUID.randomUUID().toString();
            editor.putLong("LastUpdatedTime", currentPackageInfoTime);
            editor.putString("SDKAppID", SDKAppID);
            // apply() writes to disk in the background, so the value is returned before it is
            // persisted.
            editor.apply();
        }
        return SDKAppID;
    }

    /**
     * Notify the app developer, if an error occurs while calling the CCA continue
     *
     * @param errorCode error code
     * @param context base context
     */
    private void notifyContinueError(int errorCode, Context context) {
        logger.logError(logTag, errorCode + " - Cardinal Continue input Error");
        // With no receiver registered the error is only logged, and the caller gets no callback.
        if (this.validateReceiver != null) {
            final ValidateResponse response = new ValidateResponse(false, CardinalActionCode.ERROR, errorCode, "Cardinal Continue input Error");
            this.validateReceiver.onValidated(context, response, "");
        }
    }

    /**
     * Applies the configuration provided in the CCAConfigParameters object to the Cardinal Processor
     *
     * @param ccaConfigParameters Configuration Object
     */
    private void applyConfiguration(CardinalConfigurationParameters ccaConfigParameters) {
        // The serialized form is kept in a static field, so startCentinelInit must only run after
        // configure has set it.
        configJson = ConfigSerializer.serialize(ccaConfigParameters);
        this.configParameters = ccaConfigParameters;
    }

    private void startCentinelInit(final String jwt) {
        if (jwt != null && !jwt.isEmpty()) {
            logger.log(logTag, "centinelInitCall");
            this.jwt = jwt;
            final CentinelInitTask task;
            try {
                task = new CentinelInitTask(this, jwt, configJson);
                // A task started by an earlier init that is still running is cancelled, so only the
                // latest init reports.
                if (state == ProcessorState.InitStarted) {
                    logger.log(logTag, "Previous Centinel API Init task cancelled");
                    initTask.cancel(true);
                }
                initTask = task;
                task.execute();

                // The state is set after execute(), so InitStarted is reached even if the task
                // finishes at once.
                state = ProcessorState.InitStarted;
            } catch (JSONException e) {
                logger.reportError(logTag, new CardinalError(10205, "Cardinal Init Error" + e.getLocalizedMessage()));
                notifyInitError(10205, "Cardinal Init Error" + e.getMessage());
            }
        } else {
            logger.reportError(logTag, new CardinalError(10202, "Cardinal Init Error : INVALID JWT"));
            notifyInitError(10202, "Cardinal Init Error : INVALID JWT");
        }

    }

    /**
     * Notify the application developer, if an error occurs while calling the CCA init
     * @param errorCode error code
     * @param msg error message
     */
    private void notifyInitError(int errorCode, String msg) {
        // Init errors reach the caller only after init or initWithSessionId has stored a service.
        if (this.initService != null) {

            ValidateResponse validateResponse = new ValidateResponse(false, CardinalActionCode.ERROR, errorCode, msg);
            this.initService.onValidated(validateResponse, "");
        }
    }

    /**
     * Complete the setup process
     * Signal the app developer to trigger the CCA Payment process
     *
     * @param session DeviceFingerPrint session
     */
    private void completeSetup(DfSession session) {
        logger.log(logTag, "CCAProcessor Setup Completed");
        // Reaching InitCompleted is what lets the next StateMachine transitions, such as
        // processBin or continue, go ahead.
        state = ProcessorState.InitCompleted;
        this.initService.onSetupCompleted(session.consumerSessionId);
    }

    /**
     * Submits quick auth fingerprint (If QuickAuth is enabled in the Configuration object)
     */
    private void submitQuickAuthFingerprint(DfSession session) {
        // A null or empty sessionId selects the submitter overload that takes only the URL.
        if (sessionId != null && !sessionId.equals("")) {
            new DeviceFingerprintSubmitter(appContext, session.getPayload().deviceFingerprintUrl, sessionId);
        } else {
            new DeviceFingerprintSubmitter(appContext, session.getPayload().deviceFingerprintUrl);
        }
    }

    /**
     * Overrides onInitError method of CardinalProcessorCallback, called when an error occurred in CentinelInit
     *
     * @param errorNumber the numeric code indicating which error occurred
     * @param errorDescription the description of the error
     */
    @Override
    public void onInitError(int errorNumber, String errorDescription) {
        logger.log(logTag, "onInitError Number: " + errorNumber);
        // Marks fingerprinting as unfinished again, so a later session with the same consumer
        // session id is handled by the early-complete branch of onDfSessionReady.
        dfPending = true;
        ValidateResponse validateResponse = new ValidateResponse(false, CardinalActionCode.ERROR, errorNumber, "CCAProcessor Init CardinalError : " + errorDescription);
        this.initService.onValidated(validateResponse, null);
    }

    /**
     * Overrides onDfError method of CardinalProcessorCallback, called when an error occurred in Device Fingerprinting
     *
     * @param cardinalError CardinalError instance representing the error that occurred
     */
    @Override
    public void onDfError(CardinalError cardinalError) {
        logger.reportError(logTag, new CardinalError(10218, "Cardinal DF Error " + ""));
        // In async mode the fingerprint error is only logged, because setup has already been
        // reported complete in onDfSessionReady.
        if (configParameters.isEnableDFSync()) {
            dfPending = true;
            ValidateResponse response = new ValidateResponse(false, CardinalActionCode.ERROR, 10217, "CCAProcessor Init Error : " + cardinalError.getErrorDescription());
            this.initService.onValidated(response, null);
        }
    }

    /**
     * Overrides onDfCompleted method of CardinalProcessorCallback, called when Device Fingerprinting completed successfully
     */
    @Override
    public void onDfCompleted() {
        logger.log(logTag, "on DeviceFingerPrint Successfully ");
        // In sync mode setup completion waits for the fingerprint to finish, and it uses the
        // stored dfSession.
        if (configParameters.isEnableDFSync()) {
            completeSetup(this.dfSession);
        }
        dfPending = false;
        logger.flush();
    }

    /**
     * Overrides onDfSessionReady method of CardinalProcessorCallback, called when Device Fingerprinting session is ready
     *
     * @param session consists of Payload ie. jwt and deviceFingerPrintUrl
     */
    @Override
    public void onDfSessionReady(DfSession session) {

        // A repeat session with the same consumer session id while fingerprinting is still pending
        // completes setup at once, without starting a new fingerprint task.
        if (this.dfSession != null && this.dfSession.getConsumerSessionId().equals(session.getConsumerSessionId()) && this.dfPending) {
            logger.log(logTag, "Ignoring, the DeviceFingerPrintTask");
            logger.log(logTag, "ConsumerSessionId : " + dfSession.getConsumerSessionId());

            completeSetup(dfSession);
        } else {
            this.dfSession = session;
            // In async mode the caller is told that setup is complete before the fingerprint task
            // even starts.
            if (!configParameters.isEnableDFSync()) {
                completeSetup(session);
            }
            logger.log(logTag, "DeviceFingerprint OrgUnitIdL : " + session.getPayload().getDeviceFingerprint().getOrgUnitId());

            //initialize  DeviceFingerPrint DfTask
            try {
                logger.log(logTag, "CCAProcessor DeviceFingerPrint Task Initialized");
                new DeviceFingerprintTask(this, session.getPayload().deviceFingerprint, configParameters.getTimeout()).execute();

                // This submits with dfSession, which was just set to session, and the quick-auth
                // path below may submit the same sessionId a second time.
                if (!sessionId.equals("")) {
                    new DeviceFingerprintSubmitter(appContext, dfSession.getPayload().deviceFingerprintUrl, sessionId);
                }
                if (configParameters.isEnableQuickAuth()) {
                    submitQuickAuthFingerprint(session);
                }
            } catch (JSONException e) {
                // A JSON failure goes through onDfError, so it is reported to the caller only when
                // DF sync is enabled.
                onDfError(new CardinalError(10215, "Cardinal DF Error " + e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Overrides onStepUpValidated() of CardinalProcessorCallback
     *
     * @param responseMsg Response Message
     * @param jwt         JWT encrypted server data
     */
    @Override
    public void onStepUpValidated(ValidateResponse responseMsg, String jwt) {
        logger.log(logTag, "on StepUp Validated");
        logger.log(logTag, "Action Code" + responseMsg.actionCode);
        // validateReceiver is set only by _continue, so this callback expects a continue call to
        // have come first.
        state = ProcessorState.Validated;
        this.validateReceiver.onValidated(this.uiContext, responseMsg, jwt);

    }

    /**
     * Starts initialization and performs device fingerprinting
     * Input Jwt obtained from Cardinal Server Endpoint
     * This also calls SetupCompleted function from CardinalInitService interface, once the setup is completed
     *
     * @param jwt         of CardinalProcessor credentials and operation
     * @param initService CardinalInitService object to be used for notifying the completion, success and error events of init process
     */
    public void init(String jwt, CardinalInitService initService) {
        logger.log(logTag, "CCAProcessor Init 1 called");
        this.initService = initService;
        // The service is stored before the state check, so a rejected call can still report its
        // error through it.
        if (StateMachine.canTransition(state, ProcessorState.InitStarted)) {
            startCentinelInit(jwt);
        } else {
            logger.reportError(logTag, new CardinalError(10201, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyInitError(10201, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted);
        }
    }

    /**
     * Submits the device fingerprint together with the given BIN
     *
     * @param    bin              given input
     * @param    processBinService service interface
     */
    public void processBin(String bin, CardinalProcessBinService processBinService) {
        logger.log(logTag, "processBin method called");

        if (StateMachine.canTransition(state, ProcessorState.ProcessBinStarted)) {
            // The state moves to ProcessBinStarted before the inputs are checked, so an invalid
            // bin leaves it there without reaching ProcessBinCompleted.
            state = ProcessorState.ProcessBinStarted;

            //Initialize for centinel  DeviceFingerPrint
            if (dfSession != null && bin != null && bin.trim().length() > 0) {
                // A status of 0 is the only one that allows submitting the BIN. onComplete is
                // never called on any failure path, and those paths only log.
                if (dfSession.getStatus() == 0 && dfSession.getPayload() != null) {
                    if (dfSession.getPayload().getDeviceFingerprintUrl() != null) {
                        new DeviceFingerprintSubmitter(appContext, dfSession.getPayload().deviceFingerprintUrl, bin);
                        processBinService.onComplete();
                        state = ProcessorState.ProcessBinCompleted;
                    }
                } else {
                    logger.reportError(logTag, new CardinalError(10411, "Cardinal processBin Error."));
                }
            } else {
                logger.reportError(logTag, new CardinalError(10411, "Cardinal processBin Error."));
            }
        } else {
            logger.reportError(logTag, new CardinalError(10401, "Cardinal processBin Error. " + state + ", " + ProcessorState.ProcessBinStarted));
        }
    }

    /**
     * Continues a 3DS Transaction after a JWT is returned to the app from the CCA Controller
     *
     * @param txId               consists of TransactionId received from CCA Controller as validate is processed
     * @param encodedPayload     consists of payload ie. Payment Payload received as validate is processed
     * @param activity           Base activity - current activity that processes the transaction
     * @param validateReceiver   receiver notified of the validation result
     */
    public void _continue(final String txId, final String encodedPayload, final Activity activity, final CardinalValidateReceiver validateReceiver) {
        logger.log(logTag, "CCAProcessor Continue called");
        if (StateMachine.canTransition(state, ProcessorState.Continue)) {

            this.validateReceiver = validateReceiver;
            if (activity == null || activity.getApplicationContext() == null) {
                // With no activity there is no context, so the receiver is called with a null
                // context.
                notifyContinueError(10603, null);
            } else if (txId == null || txId.isEmpty()) {
                // A missing txId uses the same code, 10603, as a missing activity.
                notifyContinueError(10603, activity.getApplicationContext());
            } else if (encodedPayload == null || encodedPayload.isEmpty()) {
                notifyContinueError(10604, activity.getApplicationContext());
            } else {

                try {
                    logger.log(logTag, " TransactionID : " + txId);

                    // A decoding failure and a payload that fails validation both report 10605.
                    String payload = EncodingUtils.decode(encodedPayload);
                    final ContinuePayload payloadObj = new ContinuePayload(payload);

                    if (payloadObj.validator.isValid()) {
                        logger.log(logTag, "UI Interaction Factory initialized");
                        // uiContext is used later by onStepUpValidated to deliver the result.
                        this.uiContext = activity.getApplicationContext();

                        // Start UI Activity
                        final UiInteractionFactory uiInitializer = UiInteractionFactory.getInstance();

                        uiInitializer.initialize(SdkType.CARDINAL, configParameters.getUICustomization(), activity.getApplicationContext(),
                                this, dfSession, jwt, payloadObj, txId, ConfigSerializer.serialize(configParameters));

                        ChallengeUiHelper.startChallengeFlow(payloadObj, activity, configParameters.getUICustomization(), this.validateReceiver);
                        // The state becomes Continue only after the challenge flow has been
                        // started, and a failed check leaves the state unchanged.
                        state = ProcessorState.Continue;
                    } else {
                        notifyContinueError(10605, activity);
                    }

                } catch (JSONException | UnsupportedEncodingException e) {
                    notifyContinueError(10605, activity);
                }

            }
        } else {
            logger.reportError(logTag, new CardinalError(10601, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.Continue));
            notifyContinueError(10601, activity);
        }
    }

    /**
     * Initializer for complete setup of the CCAProcessor with a session id
     *
     * @param jwt         Json Web Token
     * @param sessionId   session id used when submitting the device fingerprint
     * @param initService CardinalInitService object for notifying the completion, success and error events of init process
     */
    public void initWithSessionId(String jwt, String sessionId, CardinalInitService initService) {
        logger.log(logTag, "CCAProcessor Init 2 called");
        this.initService = initService;
        if (StateMachine.canTransition(state, ProcessorState.InitStarted)) {
            logger.log(logTag, "CCAProcessor Init initialized");
            // A null sessionId keeps the previous value, which starts out as "", so later submits
            // fall back to the overload that takes only the URL.
            if (sessionId != null) {
                this.sessionId = sessionId;
            }
            startCentinelInit(jwt);
        } else {
            logger.reportError(logTag, new CardinalError(10201, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyInitError(10201, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted);
        }
    }

    /**
     * Provides access to any warnings collected by the SDK
     *
     * @return List of Warning objects
     */
    public List<Warning> getWarnings() {
        logger.log(logTag, "Get Warning called");
        final WarningStore warningHolder = CollectorManager.getInstance().getWarningStore();
        // Returns a new list, so changes made by the caller do not reach the store.
        return new ArrayList<Warning>(warningHolder.getWarnings());
    }

    /**
     * Provides access to the current version of the Mobile SDK.
     *
     * @return The current version
     */
    public String getVersion() {
        return ThreeDSStrings.CardinalVersion;
    }

    /**
     * Applies the configuration provided in the CardinalConfigurationParameters object to the CardinalProcessor
     *
     * @param ctx                      The application of the current activity
     * @param cardinalConfigParameters Configuration Object
     */

    public void configure(Context ctx, CardinalConfigurationParameters cardinalConfigParameters) {
        logger.log(logTag, " CCAProcessor configure called");
        if (StateMachine.canTransition(state, ProcessorState.Configured)) {
            // A null context throws, but null parameters fall back to the defaults and go on.
            if (ctx == null) {
                logger.reportError(logTag, new CardinalError(10102, "Cardinal configure Error"));
                throw new InvalidInputException("InvalidInputException", new Throwable("Invalid Input Exception - Application Context"));
            } else {
                if (cardinalConfigParameters == null) {
                    logger.reportError(logTag, new CardinalError(10103, "Cardinal configure Error"));
                    cardinalConfigParameters = new CardinalConfigurationParameters();
                }

                logger.log(logTag, "SDKAppID: " + getSdkAppId(ctx));
                // The SdkAppId is resolved and logged before the state changes, so the preferences
                // are refreshed on every configure that passes.
                state = ProcessorState.Configured;
                appContext = ctx;

                this.applyConfiguration(cardinalConfigParameters);
                logger.log(logTag, "Collector initialized");
                CollectorManager.getInstance().initialize(ctx, cardinalConfigParameters.getJSON());
            }
        } else {
            logger.reportError(logTag, new CardinalError(10101, "StateMachine Error: Current State, Next state  :" + state + ", " + ProcessorState.Configured));
        }
    }

}

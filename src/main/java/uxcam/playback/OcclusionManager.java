/*
 * Turns occlusion settings from JSON into rule lists for an OcclusionEngine or, in other modes,
 * schedules ContextHolder refreshes on two handlers. The constructor's mode fixes what host,
 * screens and handler hold, and each method casts them to that meaning, so it works only on the
 * matching kind of instance. For the engine, applyConfig builds rules through parseRule and
 * parseOcclusionRules. It compares them with the last stored list through describeRules and clears
 * and resubmits only on a difference. applyConfiguration always clears and submits. setEnabled
 * drives refreshStaticTarget or refreshInstanceTarget, which post DispatchTask or GuardedTask.
 */
package uxcam.playback;

import app.webview.ContextHolder;

import app.session.OcclusionAction;
import app.session.OcclusionRegistry;

import app.runner.DelayedTask;

import builders.BlurBuilder;
import builders.OverlayBuilder;
import builders.TextFieldsBuilder;

import kotlin.collections.CollectionsKt;

import jsonconfig.DiscriminatorMode;

import app.logging.TaggedLogMessage;

import occlusion.BlurEffect;
import occlusion.ProbeOcclusion;
import occlusion.EngineTask;
import occlusion.OcclusionEffect;
import app.occlusion.OcclusionEngine;
import occlusion.OcclusionRule;
import occlusion.OcclusionRules;
import occlusion.OcclusionChange;
import occlusion.OcclusionSource;
import occlusion.OcclusionStyle;
import occlusion.OverlayEffect;
import occlusion.ProbeRequest;
import occlusion.ScreenOcclusion;
import occlusion.TextFieldsEffect;

import android.content.Context;
import android.os.Looper;

import com.uxcam.screenaction.log.Verbose;
import com.uxcam.screenshot.model.UXCamBlur;
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields;
import com.uxcam.screenshot.model.UXCamOcclusion;
import com.uxcam.screenshot.model.UXCamOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OcclusionManager {
  private static final String RULE = "rule";
  private static final String OCCLUDE = "occlude";
  private static final String BLUR = "blur";
  private static final String SCREENS = "screens";
  private static final String CONFIG = "config";
  private static final String RADIUS = "radius";
  private static final String OCCLUDE_ALL_TEXT_FIELDS = "occludeAllTextFields";
  private static final String SCREENS_NOT_TO_OCCLUDE = "screensNotToOcclude";
  private static final String SCREENS_TO_OCCLUDE = "screensToOcclude";
  // The types kept in the primary (whole screen) and secondary (text fields) half of the rules.
  public static final List SCREEN_WIDE_TYPES = OcclusionRules.SCREEN_WIDE_TYPES;
  public static final List FIELD_WIDE_TYPES = OcclusionRules.FIELD_WIDE_TYPES;

  /**
   * Mode 2 is engine-backed and modes 0 and 1 are handler-backed; only the Context constructor
   * sets them, and 1 passes 5 to ContextHolder where others pass 4. Mode 3 only carries values for
   * toString. setEnabled uses the static refresh for 0 and the instance refresh for every other
   * mode.
   */
  public final int mode;

  /**
   * An OcclusionEngine in mode 2, a ContextHolder in modes 0 and 1, a string in mode 3.
   */
  public final Object host;
  /**
   * In mode 2 this is the rule list applied last, which applyConfig compares against. In modes 0
   * and 1 it is the handler for the supplied looper, on which refresh tasks run.
   */
  public Object screens;
  /**
   * In modes 0 and 1 this is the main-looper handler that takes the delayed guard task. In mode 2
   * it is reset to an empty list whenever rules are cleared.
   */
  public Object handler;
  /**
   * setEnabled acts only when the new value differs from this one. Both apply methods reset it to
   * false.
   */
  public boolean enabled;
  /**
   * Set true once applyConfig stores a rule list; applyConfiguration sets it false, so the next
   * applyConfig reapplies even unchanged rules. In setEnabled, false means the new value is
   * recorded but no refresh is posted.
   */
  public boolean configured;

  /** Applies a change of the public API to a copy of its rules: the change's rules are added. */
  public static void applyChange(OcclusionManager manager, OcclusionRules rules, OcclusionChange change) {
    rules.addAll(change.rules);
  }

  public OcclusionManager(OcclusionEngine engine) {
    this.mode = 2;
    // configured starts false, so the first applyConfig always applies its rules rather than
    // comparing with this empty list.
    this.handler = this.screens = Collections.emptyList();
    this.host = engine;
  }

  public OcclusionManager(Context context, Looper looper, HandlerFactory handlerFactory, int mode) {
    this.mode = mode;
    switch (mode) {
      case 1:
        // The application context is kept, not the one passed in.
        this.host = new ContextHolder(context.getApplicationContext(), 5, (byte) 0);
        // Tasks posted to screens run on the given looper, those posted to handler on the main
        // looper; both are later cast to OcclusionDefaults.
        this.screens = handlerFactory.createHandler(looper, null);
        this.handler = handlerFactory.createHandler(Looper.getMainLooper(), null);
        return;
      default:
        this.host = new ContextHolder(context.getApplicationContext(), 4, (byte) 0);
        this.screens = handlerFactory.createHandler(looper, null);
        this.handler = handlerFactory.createHandler(Looper.getMainLooper(), null);
        return;
    }
  }

  public OcclusionManager() {
    this.mode = 3;
    this.configured = true;
    this.host = "    ";
    this.screens = "type";
    this.enabled = true;
    this.handler = DiscriminatorMode.POLYMORPHIC;
  }

  /**
   * Requires mode 2. Each entry is sorted three ways. An isDefault entry is kept, the last one
   * winning. A rule of "record" is collected. Every other entry becomes rules on its own through
   * parseRule.
   */
  public void applyConfig(JSONArray occlusionRules, boolean mosaicEnabled) {
    OcclusionEngine engine = (OcclusionEngine) this.host;
    try {
      JSONObject defaultConfig = null;
      List rulesList = new ArrayList();
      ArrayList<JSONObject> recordsRules = new ArrayList<>();

      for (int i = 0; i < occlusionRules.length(); i++) {
        // Each entry is copied by re-parsing its string form. A non-object entry throws here and
        // the catch below ends the whole call.
        JSONObject rule = new JSONObject(occlusionRules.get(i).toString());
        if (rule.optBoolean("isDefault", false)) {
          defaultConfig = rule;
        } else if ("record".equals(rule.optString("rule", ""))) {
          recordsRules.add(rule);
        } else {
          rulesList.addAll(parseRule(rule, mosaicEnabled));
        }
      }

      // Without record rules the default becomes one app-wide overlay or blur with no screen list.
      // With record rules, one rule excludes every screen they name. Example: default
      // {"rule":"blur","config":{"radius":5}} plus a record rule with screens ["Login"] gives a
      // radius 5 blur everywhere except Login.
      if (defaultConfig != null) {
        if (recordsRules.isEmpty()) {
          UXCamOcclusion dfltOcclusion = null;
          String ruleType = defaultConfig.optString("rule", "occlude");
          if (ruleType.equals("occlude")) {
            dfltOcclusion = buildOverlay(null, true, mosaicEnabled);
          } else if (ruleType.equals("blur")) {
            dfltOcclusion = buildBlur(defaultConfig, null, true, mosaicEnabled);
          }
          // A default rule type other than occlude or blur leaves dfltOcclusion null and adds no
          // rules.
          rulesList.addAll(dfltOcclusion != null
              ? android.support.v4.media.session.a_2.toOcclusionRules(dfltOcclusion, OcclusionSource.DASHBOARD)
              : Collections.emptyList());
        } else {
          rulesList.addAll(parseOcclusionRules(defaultConfig, recordsRules, mosaicEnabled));
        }
      }
      // An unchanged rule set is only reported, not applied again.
      if (configured && describeRules(rulesList).equals(describeRules((List) screens))) {
        OcclusionRegistry.reportApplied(rulesList);
        return;
      }
      // Parsing errors are all thrown before this point, so a malformed payload leaves the engine
      // and the stored list as they were. From here the engine is emptied and a CLEARED event for
      // the dashboard source is sent before the new list goes in.
      engine.clear();
      OcclusionRegistry.dispatchRule(OcclusionAction.CLEARED, OcclusionRegistry.originName(OcclusionSource.DASHBOARD), "*", "*", "*", CollectionsKt.emptyList());
      enabled = false;
      handler = Collections.emptyList();

      // An empty result still clears the engine and is stored, so a later identical empty config
      // takes the unchanged path.
      if (!rulesList.isEmpty()) {
        engine.submit(new EngineTask(rulesList, engine, 0));
        OcclusionRegistry.reportApplied(rulesList);
      }
      this.screens = new ArrayList<>(rulesList);
      configured = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requires mode 2. Unlike applyConfig it always clears first and never compares. Each of its
   * three sources is submitted and reported as a separate batch, and a missing key just skips that
   * source.
   */
  public void applyConfiguration(JSONObject payload, boolean mosaicEnabled) {
    OcclusionEngine engine = (OcclusionEngine) this.host;
    engine.clear();
    OcclusionRegistry.dispatchRule(OcclusionAction.CLEARED, OcclusionRegistry.originName(OcclusionSource.DASHBOARD), "*", "*", "*", CollectionsKt.emptyList());
    // Setting configured to false makes the next applyConfig skip its unchanged check, since
    // screens no longer matches what the engine holds.
    this.configured = false;
    enabled = false;
    this.handler = this.screens = Collections.emptyList();

    if (payload.optBoolean(OCCLUDE_ALL_TEXT_FIELDS, false)) {
      UXCamOccludeAllTextFields allTextFields = new UXCamOccludeAllTextFields(new TextFieldsBuilder());
      List merged = android.support.v4.media.session.a_2.toOcclusionRules(allTextFields, OcclusionSource.DASHBOARD);
      if (!merged.isEmpty()) {
        engine.submit(new EngineTask(merged, engine, 0));
        OcclusionRegistry.reportApplied(merged);
      }
    }

    JSONArray screensToIgnore = payload.optJSONArray(SCREENS_NOT_TO_OCCLUDE);
    // All screens become one overlay that excludes them. A malformed entry is skipped
    // and the remaining ones are still applied.
    if(screensToIgnore != null) {
      int size = screensToIgnore.length();
      ArrayList<String> ignoredScreens = new ArrayList<>();
      for(int i = 0 ; i < size ; i++) {
        try {
          ignoredScreens.add(screensToIgnore.get(i).toString());
        } catch (JSONException exception) {
          exception.printStackTrace();
        }
      }
      // Example: ["Home","Cart"] yields a single overlay with those two screens and excludeScreens
      // set. An empty list adds nothing.
      if (!ignoredScreens.isEmpty()) {
        UXCamOverlay occlusion = buildOverlay(ignoredScreens, true, mosaicEnabled);

        List merged = android.support.v4.media.session.a_2.toOcclusionRules(occlusion, OcclusionSource.DASHBOARD);
        if (!merged.isEmpty()) {
          engine.submit(new EngineTask(merged, engine, 0));
          OcclusionRegistry.reportApplied(merged);
        }
      }
    }

    JSONArray screensToOcclude = payload.optJSONArray(SCREENS_TO_OCCLUDE);
    if(screensToOcclude != null) {
      int size = screensToOcclude.length();
      // Each listed screen gets its own overlay limited to that screen, with no exclusion. A
      // failing entry is skipped and later entries still apply.
      for(int i = 0 ; i < size ; i++) {
        try {
          String screenName = screensToOcclude.get(i).toString();
          OverlayBuilder overlayBuilder = new OverlayBuilder();
          overlayBuilder.screens = Collections.singletonList(screenName);
          // withoutGesture is the inverse of mosaicEnabled here, as in buildOverlay and buildBlur.
          overlayBuilder.withoutGesture = !mosaicEnabled;
          UXCamOverlay occlusion = overlayBuilder.build();

          List merged = android.support.v4.media.session.a_2.toOcclusionRules(occlusion, OcclusionSource.DASHBOARD);
          if (!merged.isEmpty()) {
            engine.submit(new EngineTask(merged, engine, 0));
            OcclusionRegistry.reportApplied(merged);
          }
        } catch (JSONException exception) {
          exception.printStackTrace();
        }
      }
    }
  }

  /**
   * Modes 0 and 1 only, since both handlers are cast to OcclusionDefaults. When both flags are
   * true the static refresh is posted directly. Otherwise a new flag set to true is shared by a
   * DelayedTask, posted to the main handler 1000 ms later, and by a GuardedTask on the looper
   * handler, which sets the flag false when it runs.
   */
  public void refreshStaticTarget(boolean occlusionEnabled, boolean isVideo) {
    OcclusionDefaults thread = (OcclusionDefaults) this.screens;
    if (occlusionEnabled && isVideo) {
      thread.post(new DispatchTask(0, this, occlusionEnabled, isVideo));
      return;
    }
    AtomicBoolean weakPtr = new AtomicBoolean(true);
    OcclusionDefaults handler = (OcclusionDefaults) this.handler;
    handler.androidHandler.postDelayed(new DelayedTask(4, this, weakPtr), 1000L);
    thread.post(new GuardedTask(this, weakPtr,
        occlusionEnabled, isVideo, 0));
  }

  /**
   * Same scheduling as refreshStaticTarget, but the tasks run the instance refresh and the
   * DelayedTask uses kind 6 instead of 4.
   */
  public void refreshInstanceTarget(boolean occlusionEnabled, boolean isVideo) {
    OcclusionDefaults thread = (OcclusionDefaults) this.screens;
    if (occlusionEnabled && isVideo) {
      thread.post(new DispatchTask(1, this, occlusionEnabled, isVideo));
      return;
    }
    AtomicBoolean weakPtr = new AtomicBoolean(true);
    OcclusionDefaults handler = (OcclusionDefaults) this.handler;
    handler.androidHandler.postDelayed(new DelayedTask(6, this, weakPtr), 1000L);
    thread.post(new GuardedTask(this, weakPtr,
        occlusionEnabled, isVideo, 1));
  }

  /**
   * A null screens list keeps the builder's default. Exclusion is set only when enableContains is
   * true and the list is non-empty, so an empty list gives a plain overlay.
   */
  public static UXCamOverlay buildOverlay(
      ArrayList<String> screens,
      boolean enableContains,
      boolean mosaicEnabled) {
    OverlayBuilder builder = new OverlayBuilder();
    builder.withoutGesture = !mosaicEnabled;
    if (screens != null) {
      builder.screens = screens;
    }
    if (enableContains && screens != null && !screens.isEmpty()) {
      builder.excludeScreens = true;
    }
    return builder.build();
  }

  /**
   * ruleMap must contain a config object or getJSONObject throws JSONException, and radius
   * defaults to 10 when config lacks it. Unlike buildOverlay, an empty screens list is not copied
   * to the builder.
   */
  public static UXCamBlur buildBlur(JSONObject ruleMap,
      ArrayList<String> screens, boolean enableContains, boolean mosaicEnabled) throws JSONException {
    int radius = ruleMap.getJSONObject(CONFIG).optInt(RADIUS, 10);
    BlurBuilder builder = new BlurBuilder();
    builder.radius = radius;
    builder.withoutGesture = !mosaicEnabled;
    if (screens != null && !screens.isEmpty()) {
      builder.screens = screens;
    }
    if (enableContains && screens != null && !screens.isEmpty()) {
      builder.excludeScreens = true;
    }
    return new UXCamBlur(builder, null);
  }

  /**
   * Only a change of value does anything. occlusionEnabled is always passed as true, so enable
   * true takes the direct DispatchTask path and enable false takes the guarded path with the
   * delayed task.
   */
  public void setEnabled(boolean enable) {
    switch (mode) {
      case 0 : {
        if (enabled != enable) {
          enabled = enable;
          if (!configured) {
            return;
          }
          refreshStaticTarget(true, enable);
        }
        return;
      }
      default: {
        if (enabled != enable) {
          enabled = enable;
          if (!configured) {
            return;
          }
          refreshInstanceTarget(true, enable);
        }
        return;
      }
    }
  }

  @Override
  public String toString() {
    // Only mode 3 prints its fields, under configuration labels: configured as explicitNulls, host
    // as the indent, screens as the class discriminator, enabled as useAlternativeNames, handler
    // as the discriminator mode. Every other label is fixed text.
    switch (mode) {
      case 3:
        return "JsonConfiguration(encodeDefaults=false, ignoreUnknownKeys=false, isLenient=false, allowStructuredMapKeys=false, prettyPrint=false, explicitNulls="
            + configured + ", prettyPrintIndent='" + host
            + "', coerceInputValues=false, useArrayPolymorphism=false, classDiscriminator='" + screens
            + "', allowSpecialFloatingPointValues=false, useAlternativeNames=" + enabled
            + ", namingStrategy=null, decodeEnumsCaseInsensitive=false, allowTrailingComma=false, allowComments=false, classDiscriminatorMode="
            + handler + ")";
      default:
        return super.toString();
    }
  }

  /**
   * A missing rule key means occlude, and a type other than occlude or blur yields an empty list.
   * Each screen entry is logged, and entries that getString rejects are skipped. enableContains is
   * false, so the listed screens are the occluded ones, not the exempt ones.
   */
  public static List parseRule(JSONObject ruleObj, boolean mosaicEnabled) throws JSONException {
    String rule = ruleObj.optString(RULE, OCCLUDE);
    UXCamOcclusion occlusion = null;
    ArrayList<String> screens = new ArrayList<>();
    final JSONArray screenArray = ruleObj.optJSONArray(SCREENS);
    if(screenArray != null) {
      for(int i = 0 ; i < screenArray.length() ; i++) {
        try {
          String screen = screenArray.getString(i);
          Verbose.i(new TaggedLogMessage(screen, 13), Verbose.LogTag.OCCLUSION);
          screens.add(screen);
        } catch (JSONException exception) {
          exception.printStackTrace();
        }
      }
    }

    if(rule.equals(OCCLUDE)) {
      occlusion = buildOverlay(screens, false, mosaicEnabled);
    } else if (rule.equals(BLUR)) {
      occlusion = buildBlur(ruleObj, screens, false, mosaicEnabled);
    }

    if (occlusion != null) {
      return android.support.v4.media.session.a_2.toOcclusionRules(occlusion, OcclusionSource.DASHBOARD);
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * Returns at most one ProbeOcclusion, and only for rule occludeTextFields. With no configs its
   * probe set is empty. Otherwise the screen names of all configs are merged in first-seen order.
   */
  public static List parseOccludeTextFields(JSONObject body, ArrayList<JSONObject> jsonConfig) {
    String ruleType = body.optString(RULE, "");
    if (!"occludeTextFields".equals(ruleType)) {
      return Collections.emptyList();
    }

    if (jsonConfig.isEmpty()) {
      return Collections.singletonList(new ProbeOcclusion(OcclusionSource.DASHBOARD, OcclusionStyle.DEFAULT, Collections.emptySet()));
    }

    Set<ProbeRequest> probeRequests = new LinkedHashSet<>();
    for (JSONObject config : jsonConfig) {
      probeRequests.addAll(parseScreens(config));
    }

    return Collections.singletonList(new ProbeOcclusion(OcclusionSource.DASHBOARD, OcclusionStyle.DEFAULT, probeRequests));
  }

  /**
   * A missing screens key gives an empty set, and entries that getString rejects are skipped.
   */
  public static LinkedHashSet<ProbeRequest> parseScreens(JSONObject config) {
    LinkedHashSet<ProbeRequest> screenProbeRequestsList = new LinkedHashSet<>();
    final JSONArray screenArray = config.optJSONArray(SCREENS);
    if(screenArray != null) {
      for(int i = 0 ; i < screenArray.length() ; i++) {
        try {
          screenProbeRequestsList.add(new ProbeRequest(screenArray.getString(i)));
        } catch (JSONException exception) {
          exception.printStackTrace();
        }
      }
    }
    return screenProbeRequestsList;
  }

  /**
   * The screens of all record configs are flattened into one list, with duplicates kept, and
   * become a single overlay or blur that excludes them. For blur the radius comes from body's
   * config, so body must contain one.
   */
  public static List parseOcclusionRules(JSONObject body, ArrayList<JSONObject> jsonConfig, boolean mosaicEnabled) throws JSONException {
    String ruleType = body.optString(RULE, OCCLUDE);
    UXCamOcclusion occlusion = null;
    ArrayList<String> screens = new ArrayList<>();

    for (JSONObject config : jsonConfig) {
      final JSONArray screenArray = config.optJSONArray(SCREENS);
      if(screenArray != null) {
        for(int i = 0 ; i < screenArray.length() ; i++) {
          try {
            screens.add(screenArray.getString(i));
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
        }
      }
    }

    if(ruleType.equals(OCCLUDE)) {
      occlusion = buildOverlay(screens, true, mosaicEnabled);
    } else if (ruleType.equals(BLUR)) {
      occlusion = buildBlur(body, screens, true, mosaicEnabled);
    }

    if (occlusion != null) {
      return android.support.v4.media.session.a_2.toOcclusionRules(occlusion, OcclusionSource.DASHBOARD);
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * Builds one string per rule as key|effect|target and sorts the list, so two rule lists compare
   * equal regardless of order. Duplicates stay, so a list holding one rule twice differs from one
   * holding it once. Screen rules use the screen name, probe rules the sorted probe names, and
   * other rules the word unknown.
   */
  public static ArrayList<String> describeRules(List<OcclusionRule> rules) {
    ArrayList<String> descriptions = new ArrayList<>();
    for (OcclusionRule rule : rules) {
      String key;

      if (rule instanceof ScreenOcclusion) {
        key = "screen:" + ((ScreenOcclusion) rule).screen.name;
      } else if (rule instanceof ProbeOcclusion) {
        List<String> screenNames = new ArrayList<>();
        for (ProbeRequest req : (Set<ProbeRequest>) ((ProbeOcclusion) rule).probes) {
          screenNames.add(req.name);
        }
        // Sorting makes the key independent of the set's iteration order.
        Collections.sort(screenNames);
        key = "default:" + screenNames;
      } else {
        key = "unknown";
      }

      String effectKey;
      OcclusionEffect effect = rule.getConfig();
      if (effect instanceof BlurEffect) {
        BlurEffect blurEffect = (BlurEffect) effect;
        effectKey = blurEffect.type + ":radius=" + blurEffect.radius + ":gestures=" + blurEffect.gestures;
      } else if (effect instanceof OverlayEffect) {
        OverlayEffect overlayEffect = (OverlayEffect) effect;
        effectKey = overlayEffect.type + ":color=" + overlayEffect.color + ":gestures=" + overlayEffect.gestures;
      } else if (effect instanceof TextFieldsEffect) {
        TextFieldsEffect textEffect = (TextFieldsEffect) effect;
        effectKey = textEffect.type + ":language=" + textEffect.language;
      } else {
        // Effects of other classes contribute only their type, so two such rules with the same key
        // and type compare as equal.
        effectKey = effect.getType().toString();
      }

      String logSignature = rule.getKey() + "|" + effectKey + "|" + key;
      descriptions.add(logSignature);
    }
    Collections.sort(descriptions);
    return descriptions;
  }
}

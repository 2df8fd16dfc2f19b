/*
 * WebView agent: measures the page with the collector (loaded before it) and hands each
 * measurement to the native side as a frame document.
 *
 * window.UXCamWebViewAgent = {
 *   protocol        6;
 *   start(options)  { occludeAll, polled, tok } (diag is accepted and not used); the first call
 *                   starts watching the page, later calls only take new options (a new occludeAll
 *                   or tok is measured again);
 *   measureNow()    measures and hands the frame on at once;
 *   repush()        hands the last frame on again (measures when there is none yet);
 *   pendingPayload() the frame not yet read back in polled mode, once, else null;
 *   stop()          stops watching the page.
 * }
 * A frame goes to the bridge (UXCamNative, else UXCam) through onWebViewStampFrame(json); when
 * polled, or with no bridge, it waits for pendingPayload(). The frame document:
 *   v 6, seq (one up per new measurement), r and u (rects in document pixels: client rect plus
 *   page scroll, times k), full, gs (same rects as the measurement before), why (the cause),
 *   hp (the page has painted), sx and sy (the visual viewport's page offset times k, as the view's
 *   own scroll), k (devicePixelRatio times pinch scale), vs, vt, vl (visual viewport scale, offset
 *   top and left), tok (the start option, when given).
 * The bridge also hears onWebViewDocumentStart() when the agent comes in while the document
 * loads, onWebViewFirstContentfulPaint() once, and onWebViewGeometryInvalidated(seq, why) when the
 * DOM or the viewport changes, before the new measurement.
 * The agent runs in the top document only: a child frame's rects would be in its own coordinates.
 *
 * Only block comments: the native side embeds this text inside other script.
 */
(function () {
    if (window.top !== window) {
        return;
    }

    var opts = { occludeAll: false, polled: false, tok: null };
    var started = false;
    var seq = 0;
    var last = null;
    var pending = null;
    var lastGeometry = null;
    var lastStable = false;
    var forceNext = false;
    var invalidated = false;
    var scheduled = false;
    var why = 'NONE';
    var followUps = 0;
    var painted = false;
    var observer = null;
    var paintObserver = null;

    function bridge() {
        var b = window.UXCamNative;
        if (b && b.onWebViewStampFrame) {
            return b;
        }
        b = window.UXCam;
        if (b && b.onWebViewStampFrame) {
            return b;
        }
        return null;
    }

    function scanner() {
        var factory = self.UXCamWebViewCollector;
        return factory.scanner || (factory.scanner = factory.create(window, document));
    }

    /* rounded outward, so a rect never shrinks */
    function outward(rects) {
        var out = [];
        for (var i = 0; i < rects.length; i++) {
            var q = rects[i];
            out.push([Math.floor(q[0]), Math.floor(q[1]), Math.ceil(q[2]), Math.ceil(q[3])]);
        }
        return out;
    }

    function send(json) {
        last = json;
        var b = bridge();
        if (opts.polled || !b) {
            pending = json;
            return;
        }
        try {
            b.onWebViewStampFrame(json);
        } catch (e) {
            pending = json;
        }
    }

    /* Without force, a measurement that finds what the native side already holds is not sent. */
    function measure(force) {
        var vv = window.visualViewport;
        var vs = (vv && vv.scale) || 1;
        var k = (window.devicePixelRatio || 1) * vs;
        var scrollX = window.scrollX || window.pageXOffset || 0;
        var scrollY = window.scrollY || window.pageYOffset || 0;
        var m = scanner().measure(opts.occludeAll, scrollX * k, scrollY * k, k);
        var r = outward(m.r);
        var u = outward(m.u);
        var geometry = JSON.stringify([r, u, m.full]);
        var gs = geometry === lastGeometry;
        lastGeometry = geometry;
        if (!force && !forceNext && !invalidated && gs && lastStable) {
            return;
        }
        seq += 1;
        forceNext = false;
        invalidated = false;
        lastStable = gs;
        var frame = {
            v: 6,
            seq: seq,
            r: r,
            u: u,
            full: m.full,
            gs: gs,
            why: why,
            hp: painted,
            sx: Math.round((vv ? vv.pageLeft : scrollX) * k),
            sy: Math.round((vv ? vv.pageTop : scrollY) * k),
            k: k,
            vs: vs,
            vt: Math.round(vv ? vv.offsetTop : 0),
            vl: Math.round(vv ? vv.offsetLeft : 0)
        };
        if (opts.tok) {
            frame.tok = opts.tok;
        }
        why = 'NONE';
        send(JSON.stringify(frame));
        /* a moving layout is measured again on the next frame, up to 10 times in a row */
        if (gs) {
            followUps = 0;
        } else if (followUps < 10) {
            followUps += 1;
            schedule('NONE');
        }
    }

    function run() {
        scheduled = false;
        if (!started) {
            return;
        }
        try {
            measure(false);
        } catch (e) {
        }
    }

    function schedule(cause) {
        if (cause !== 'NONE' || why === 'NONE') {
            why = cause;
        }
        if (scheduled) {
            return;
        }
        scheduled = true;
        if (window.requestAnimationFrame) {
            window.requestAnimationFrame(run);
        } else {
            setTimeout(run, 16);
        }
    }

    function invalidate(cause) {
        if (!invalidated && seq > 0) {
            invalidated = true;
            var b = bridge();
            if (b && b.onWebViewGeometryInvalidated && !opts.polled) {
                try {
                    b.onWebViewGeometryInvalidated(seq, cause);
                } catch (e) {
                }
            }
        }
        schedule(cause);
    }

    function reportPaint() {
        if (painted) {
            return;
        }
        painted = true;
        var b = bridge();
        if (b && b.onWebViewFirstContentfulPaint) {
            try {
                b.onWebViewFirstContentfulPaint();
            } catch (e) {
            }
        }
    }

    function watchPaint() {
        try {
            if (performance.getEntriesByName('first-contentful-paint').length > 0) {
                reportPaint();
                return;
            }
            paintObserver = new PerformanceObserver(function (list) {
                if (list.getEntriesByName('first-contentful-paint').length > 0) {
                    reportPaint();
                }
            });
            paintObserver.observe({ type: 'paint', buffered: true });
        } catch (e) {
            /* no paint timing here: the page counts as painted */
            reportPaint();
        }
    }

    function onScroll(event) {
        var t = event.target;
        schedule(t === document || t === window || t === document.documentElement ? 'ROOT_SCROLL' : 'INNER_SCROLL');
    }

    function onViewport() {
        invalidate('VIEWPORT_CHANGE');
    }

    function listen() {
        document.addEventListener('scroll', onScroll, true);
        window.addEventListener('resize', onViewport);
        if (window.visualViewport) {
            window.visualViewport.addEventListener('resize', onViewport);
        }
        if (window.MutationObserver) {
            observer = new MutationObserver(function () {
                invalidate('DOM_GEOMETRY');
            });
            observer.observe(document.documentElement || document, {
                childList: true, subtree: true, attributes: true, characterData: true
            });
        }
    }

    window.UXCamWebViewAgent = {
        protocol: 6,

        start: function (options) {
            var o = options || {};
            var tok = o.tok ? String(o.tok) : null;
            var changed = !!o.occludeAll !== opts.occludeAll || tok !== opts.tok;
            opts = { occludeAll: !!o.occludeAll, polled: !!o.polled, tok: tok };
            if (!started) {
                started = true;
                listen();
                watchPaint();
                schedule('NONE');
            } else if (changed) {
                forceNext = true;
                schedule('NONE');
            }
        },

        measureNow: function () {
            measure(true);
        },

        repush: function () {
            if (last) {
                send(last);
            } else {
                measure(true);
            }
        },

        pendingPayload: function () {
            var p = pending;
            pending = null;
            return p;
        },

        stop: function () {
            started = false;
            document.removeEventListener('scroll', onScroll, true);
            window.removeEventListener('resize', onViewport);
            if (window.visualViewport) {
                window.visualViewport.removeEventListener('resize', onViewport);
            }
            if (observer) {
                observer.disconnect();
                observer = null;
            }
            if (paintObserver) {
                paintObserver.disconnect();
                paintObserver = null;
            }
        }
    };

    if (document.readyState === 'loading') {
        var b = bridge();
        if (b && b.onWebViewDocumentStart) {
            try {
                b.onWebViewDocumentStart();
            } catch (e) {
            }
        }
    }
})();

/*
 * WebView collector: finds the fields of the page that must be occluded and measures them.
 *
 * self.UXCamWebViewCollector = { version, create(window, document) }. create gives a scanner whose
 * measure(occludeAll, ox, oy, k) returns { r, u, full }:
 *   r     [left, top, right, bottom] of each field, from its client rect times k, plus (ox, oy);
 *   u     always empty here;
 *   full  true when the page holds more fields than one answer may carry (256): the whole view is
 *         to be covered, and r is then empty.
 * Password fields are always measured; with occludeAll, every field a user can type into.
 * Fields with no area (not rendered) are left out.
 *
 * Only block comments: the native side embeds this text inside other script.
 */
(function () {
    var MAX_RECTS = 256;
    /* input types that take no typed text */
    var NOT_TEXT = {
        hidden: 1, button: 1, submit: 1, reset: 1, checkbox: 1, radio: 1,
        image: 1, range: 1, color: 1, file: 1
    };

    function isTextEntry(el) {
        var tag = el.tagName;
        if (tag === 'INPUT') {
            return !NOT_TEXT[(el.type || 'text').toLowerCase()];
        }
        if (tag === 'TEXTAREA') {
            return true;
        }
        return el.isContentEditable === true;
    }

    function create(win, doc) {
        return {
            measure: function (occludeAll, ox, oy, k) {
                var selector = occludeAll ? 'input,textarea,[contenteditable]' : 'input[type=password]';
                var nodes = doc.querySelectorAll(selector);
                var r = [];
                for (var i = 0; i < nodes.length; i++) {
                    var el = nodes[i];
                    if (occludeAll && !isTextEntry(el)) {
                        continue;
                    }
                    var b = el.getBoundingClientRect();
                    if (!(b.width > 0 && b.height > 0)) {
                        continue;
                    }
                    if (r.length >= MAX_RECTS) {
                        return { r: [], u: [], full: true };
                    }
                    r.push([b.left * k + ox, b.top * k + oy, b.right * k + ox, b.bottom * k + oy]);
                }
                return { r: r, u: [], full: false };
            }
        };
    }

    self.UXCamWebViewCollector = { version: 2, create: create };
})();

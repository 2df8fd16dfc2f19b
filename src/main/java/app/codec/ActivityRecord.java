package app.codec;

import java.nio.ByteBuffer;

import app.session.AppLifecycleEvent;
import app.session.Sdk;
import app.session.TextDetectionCallback;
import uxcam.playback.TimedQueue;

/**
 * The software H.264 encoder (Baseline profile, CAVLC) behind VideoEncoder. Every picture becomes
 * an IDR access unit, SPS and PPS first, whose macroblocks are all I_PCM: the samples are stored
 * as they are, so no frame depends on another and any frame decodes on its own. A size that is
 * not a multiple of 16 is padded with the edge samples and cropped in the SPS. The input is a
 * YUV420J picture: head is the width, size the height, elements the Y, U and V planes.
 */
public final class ActivityRecord {
    /**
     * mb_type of an I_PCM macroblock in an I slice.
     */
    public static final int MB_TYPE_I_PCM = 25;
    public final int kind;
    public int frameCount;
    // bits written to the current NAL unit, for the byte alignment before PCM samples
    private int bitCount;

    public ActivityRecord(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the access unit as NAL units with 4-byte start codes into out, from its position on,
     * and returns a buffer over what was written.
     */
    public final ByteBuffer encode(TimedQueue picture, ByteBuffer out) {
        int start = out.position();
        int width = picture.head;
        int height = picture.size;
        int mbWidth = (width + 15) >> 4;
        int mbHeight = (height + 15) >> 4;
        writeNal(out, 0x67, sequenceParameterSet(width, height, mbWidth, mbHeight));
        writeNal(out, 0x68, pictureParameterSet());
        writeNal(out, 0x65, idrSlice(picture, mbWidth, mbHeight));
        this.frameCount++;
        ByteBuffer result = out.duplicate();
        result.limit(out.position());
        result.position(start);
        return result;
    }

    private byte[] sequenceParameterSet(int width, int height, int mbWidth, int mbHeight) {
        TextDetectionCallback w = begin();
        bits(w, 66, 8); // profile_idc: Baseline
        bits(w, 0, 8); // constraint flags and reserved bits
        bits(w, 51, 8); // level_idc 5.1, which allows the largest frames
        ue(w, 0); // seq_parameter_set_id
        ue(w, 0); // log2_max_frame_num_minus4
        ue(w, 2); // pic_order_cnt_type: order follows frame_num
        ue(w, 1); // max_num_ref_frames
        bits(w, 0, 1); // gaps_in_frame_num_value_allowed_flag
        ue(w, mbWidth - 1);
        ue(w, mbHeight - 1);
        bits(w, 1, 1); // frame_mbs_only_flag
        bits(w, 1, 1); // direct_8x8_inference_flag
        int cropRight = (mbWidth * 16 - width) >> 1;
        int cropBottom = (mbHeight * 16 - height) >> 1;
        if (cropRight > 0 || cropBottom > 0) {
            bits(w, 1, 1); // frame_cropping_flag, offsets in 2-sample units for 4:2:0
            ue(w, 0);
            ue(w, cropRight);
            ue(w, 0);
            ue(w, cropBottom);
        } else {
            bits(w, 0, 1);
        }
        bits(w, 0, 1); // vui_parameters_present_flag
        return finish(w);
    }

    private byte[] pictureParameterSet() {
        TextDetectionCallback w = begin();
        ue(w, 0); // pic_parameter_set_id
        ue(w, 0); // seq_parameter_set_id
        bits(w, 0, 1); // entropy_coding_mode_flag: CAVLC
        bits(w, 0, 1); // bottom_field_pic_order_in_frame_present_flag
        ue(w, 0); // num_slice_groups_minus1
        ue(w, 0); // num_ref_idx_l0_default_active_minus1
        ue(w, 0); // num_ref_idx_l1_default_active_minus1
        bits(w, 0, 1); // weighted_pred_flag
        bits(w, 0, 2); // weighted_bipred_idc
        ue(w, 0); // pic_init_qp_minus26 (se 0)
        ue(w, 0); // pic_init_qs_minus26 (se 0)
        ue(w, 0); // chroma_qp_index_offset (se 0)
        bits(w, 1, 1); // deblocking_filter_control_present_flag
        bits(w, 0, 1); // constrained_intra_pred_flag
        bits(w, 0, 1); // redundant_pic_cnt_present_flag
        return finish(w);
    }

    private byte[] idrSlice(TimedQueue picture, int mbWidth, int mbHeight) {
        int[][] planes = (int[][]) picture.elements;
        int width = picture.head;
        int height = picture.size;
        int chromaWidth = width >> 1;
        int chromaHeight = height >> 1;
        TextDetectionCallback w = begin();
        ue(w, 0); // first_mb_in_slice
        ue(w, 7); // slice_type: I, and every slice of the picture is I
        ue(w, 0); // pic_parameter_set_id
        bits(w, 0, 4); // frame_num
        ue(w, this.frameCount & 1); // idr_pic_id differs between neighbouring IDR pictures
        bits(w, 0, 1); // no_output_of_prior_pics_flag
        bits(w, 0, 1); // long_term_reference_flag
        ue(w, 0); // slice_qp_delta (se 0)
        ue(w, 1); // disable_deblocking_filter_idc
        for (int mbY = 0; mbY < mbHeight; mbY++) {
            for (int mbX = 0; mbX < mbWidth; mbX++) {
                ue(w, MB_TYPE_I_PCM);
                while ((this.bitCount & 7) != 0) {
                    bits(w, 0, 1); // pcm_alignment_zero_bit
                }
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        sample(w, planes[0], width, height, mbX * 16 + x, mbY * 16 + y);
                    }
                }
                for (int c = 1; c <= 2; c++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            sample(w, planes[c], chromaWidth, chromaHeight, mbX * 8 + x, mbY * 8 + y);
                        }
                    }
                }
            }
        }
        return finish(w);
    }

    /**
     * Writes the sample at (x, y), or the nearest edge sample for padding. PCM samples are kept in
     * 1..255.
     */
    private void sample(TextDetectionCallback w, int[] plane, int planeWidth, int planeHeight, int x, int y) {
        int value = 128;
        if (planeWidth > 0 && planeHeight > 0) {
            int cx = Math.min(x, planeWidth - 1);
            int cy = Math.min(y, planeHeight - 1);
            value = plane[cy * planeWidth + cx];
        }
        bits(w, Math.max(1, AppLifecycleEvent.clampToByte(value)), 8);
    }

    private TextDetectionCallback begin() {
        this.bitCount = 0;
        return new TextDetectionCallback();
    }

    private void bits(TextDetectionCallback w, int value, int count) {
        w.writeBits(value, count);
        this.bitCount += count;
    }

    /**
     * Exp-Golomb code: a value v takes 2 * floor(log2(v + 1)) + 1 bits.
     */
    private void ue(TextDetectionCallback w, int value) {
        Sdk.writeExpGolombValue(w, value);
        this.bitCount += 2 * (31 - Integer.numberOfLeadingZeros(value + 1)) + 1;
    }

    /**
     * rbsp_trailing_bits: a stop bit, then zero bits up to the byte boundary.
     */
    private byte[] finish(TextDetectionCallback w) {
        bits(w, 1, 1);
        return w.toByteArray();
    }

    private static void writeNal(ByteBuffer out, int header, byte[] rbsp) {
        out.putInt(1);
        ByteBuffer payload = ByteBuffer.allocate(rbsp.length + 1);
        payload.put((byte) header);
        payload.put(rbsp);
        payload.flip();
        AppLifecycleEvent.addEmulationPrevention(payload, out);
    }
}

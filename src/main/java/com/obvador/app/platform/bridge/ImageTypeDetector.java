/*
 * Identifies an image format from the leading bytes of its data. detect runs the static isX checks
 * in a fixed order, and the first match returns its DefaultImageTypes value; if none match, it
 * returns ImageType.UNKNOWN. Each check first tests headerSize, then compares bytes at fixed
 * offsets. WebP headers go to sniffFormat, which uses WebpSupport to pick the WebP variant.
 * getLength reports headerLength to callers of the FormatChecker contract.
 */
package com.obvador.app.platform.bridge;

public class ImageTypeDetector implements ImageType.FormatChecker {

    public static final byte[] JPEG_SIGNATURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    public static final int JPEG_SIGNATURE_LENGTH = JPEG_SIGNATURE.length;

    public static final byte[] PNG_SIGNATURE =
            new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    public static final int PNG_SIGNATURE_LENGTH = PNG_SIGNATURE.length;

    public static final byte[] GIF87A_SIGNATURE = ByteMatcher.asciiBytes("GIF87a");
    public static final byte[] GIF89A_SIGNATURE = ByteMatcher.asciiBytes("GIF89a");

    public static final byte[] BMP_SIGNATURE = ByteMatcher.asciiBytes("BM");
    public static final int BMP_SIGNATURE_LENGTH = BMP_SIGNATURE.length;

    public static final byte[] ICO_SIGNATURE =
            new byte[] {(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00};
    public static final int ICO_SIGNATURE_LENGTH = ICO_SIGNATURE.length;

    public static final byte[] FTYP_MARKER = ByteMatcher.asciiBytes("ftyp");
    public static final byte[][] HEIF_BRANDS = {
        ByteMatcher.asciiBytes("heic"),
        ByteMatcher.asciiBytes("heix"),
        ByteMatcher.asciiBytes("hevc"),
        ByteMatcher.asciiBytes("hevx"),
        ByteMatcher.asciiBytes("mif1"),
        ByteMatcher.asciiBytes("msf1")
    };

    public static final byte[] TIFF_LE_SIGNATURE =
            new byte[] {(byte) 0x49, (byte) 0x49, (byte) 0x2A, (byte) 0x00};
    public static final byte[] TIFF_BE_SIGNATURE =
            new byte[] {(byte) 0x4D, (byte) 0x4D, (byte) 0x00, (byte) 0x2A};
    public static final int TIFF_SIGNATURE_LENGTH = TIFF_LE_SIGNATURE.length;

    /**
     * The size test comes first because startsWithPattern compares against the array itself, so
     * headerSize is the only limit on which bytes count as valid data.
     */
    public static boolean isJpeg(byte[] imageHeaderData, int headerSize) {
        return headerSize >= JPEG_SIGNATURE.length
                && ByteMatcher.startsWithPattern(imageHeaderData, JPEG_SIGNATURE);
    }

    public static boolean isPng(byte[] imageHeaderData, int headerSize) {
        return headerSize >= PNG_SIGNATURE.length
                && ByteMatcher.startsWithPattern(imageHeaderData, PNG_SIGNATURE);
    }

    public static boolean isGif(byte[] imageHeaderData, int headerSize) {
        // Both GIF signatures are 6 bytes long, so this one guard covers both alternatives.
        if (headerSize < 6) {
            return false;
        }
        return ByteMatcher.startsWithPattern(imageHeaderData, GIF87A_SIGNATURE)
                || ByteMatcher.startsWithPattern(imageHeaderData, GIF89A_SIGNATURE);
    }

    public static boolean isBmp(byte[] imageHeaderData, int headerSize) {
        if (headerSize < BMP_SIGNATURE.length) {
            return false;
        }

        return ByteMatcher.startsWithPattern(imageHeaderData, BMP_SIGNATURE);
    }

    public static boolean isIco(byte[] imageHeaderData, int headerSize) {
        if (headerSize < ICO_SIGNATURE.length) {
            return false;
        }

        return ByteMatcher.startsWithPattern(imageHeaderData, ICO_SIGNATURE);
    }

    public static boolean isHeif(byte[] imageHeaderData, int headerSize) {
        // 12 bytes covers the size byte at index 3, the marker at offsets 4 to 7 and a four-byte
        // brand at offsets 8 to 11.
        if (headerSize < 12) {
            return false;
        }

        // Only byte 3 is read, as a signed Java byte, so values 0x80 and above come out negative
        // and fail the next test; for example, 0x18 gives 24 and passes.
        int boxSize = imageHeaderData[3];

        if (boxSize < 8) {
            return false;
        }

        if (!ByteMatcher.hasPatternAt(imageHeaderData, FTYP_MARKER, 4)) {
            return false;
        }

        // A match on any one entry of HEIF_BRANDS at offset 8 is enough, so the order of the array
        // does not change the result.
        for (byte[] brand : HEIF_BRANDS) {
            if (ByteMatcher.hasPatternAt(imageHeaderData, brand, 8)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isTiff(byte[] imageHeaderData, int headerSize) {
        // Both TIFF signatures are 4 bytes long, so the length taken from the little-endian one
        // guards both comparisons.
        if (headerSize < TIFF_SIGNATURE_LENGTH) {
            return false;
        }

        return ByteMatcher.startsWithPattern(imageHeaderData, TIFF_LE_SIGNATURE)
                || ByteMatcher.startsWithPattern(imageHeaderData, TIFF_BE_SIGNATURE);
    }

    /**
     * Passes the signature lengths, the 6- and 12-byte minimums used by isGif and isHeif, and the
     * values 21 and 20 to Numbers.maxOf. As an instance field, it is computed once for each
     * detector.
     */
    public final int headerLength =
            Numbers.maxOf(
                    21,
                    20,
                    JPEG_SIGNATURE_LENGTH,
                    PNG_SIGNATURE_LENGTH,
                    6,
                    BMP_SIGNATURE_LENGTH,
                    ICO_SIGNATURE_LENGTH,
                    12);

    @Override
    public int getLength() {
        return headerLength;
    }

    /**
     * Public and mutable. The default of false makes WebP the first format tested; true moves the
     * WebP test after JPEG and PNG.
     */
    public boolean textSniffing = false;

    @Override
    public final ImageType detect(byte[] imageHeaderData, int headerSize) {
        Checks.checkNotNull(imageHeaderData);

        // The WebP check runs before or after JPEG/PNG depending on textSniffing.
        if (!textSniffing && WebpSupport.isWebpHeader(imageHeaderData, 0, headerSize)) {
            // Returning here skips every other check, so a WebP header never reaches the JPEG or
            // PNG tests.
            return sniffFormat(imageHeaderData, headerSize);
        }

        // The first match wins, so if a header fits more than one signature, the format tested
        // earlier in this sequence is reported.
        if (isJpeg(imageHeaderData, headerSize)) {
            return DefaultImageTypes.JPEG;
        }
        if (isPng(imageHeaderData, headerSize)) {
            return DefaultImageTypes.PNG;
        }
        // Reached with textSniffing on only after both JPEG and PNG have failed.
        if (textSniffing && WebpSupport.isWebpHeader(imageHeaderData, 0, headerSize)) {
            return sniffFormat(imageHeaderData, headerSize);
        }

        if (isGif(imageHeaderData, headerSize)) {
            return DefaultImageTypes.GIF;
        }
        if (isBmp(imageHeaderData, headerSize)) {
            return DefaultImageTypes.BMP;
        }
        if (isIco(imageHeaderData, headerSize)) {
            return DefaultImageTypes.ICO;
        }

        if (isHeif(imageHeaderData, headerSize)) {
            return DefaultImageTypes.HEIF;
        }

        if (isTiff(imageHeaderData, headerSize)) {
            return DefaultImageTypes.TIFF;
        }

        // Also the result when headerSize is too small for every guard, for example 0.
        return ImageType.UNKNOWN;
    }

    /**
     * Precondition: the header must pass isWebpHeader, which Checks.checkArgument tests again here
     * because this static method is public. The tests run simple, then lossless, then extended.
     */
    public static ImageType sniffFormat(byte[] imageHeaderData, int headerSize) {
        Checks.checkArgument(WebpSupport.isWebpHeader(imageHeaderData, 0, headerSize));
        if (WebpSupport.isSimpleWebpHeader(imageHeaderData, 0)) {
            return DefaultImageTypes.WEBP_SIMPLE;
        }
        if (WebpSupport.isLosslessWebpHeader(imageHeaderData, 0)) {
            return DefaultImageTypes.WEBP_LOSSLESS;
        }
        // Only the extended test receives headerSize; a WebP header that matches none of the three
        // forms yields UNKNOWN.
        if (!WebpSupport.isExtendedWebpHeader(imageHeaderData, 0, headerSize)) {
            return ImageType.UNKNOWN;
        }
        // Alpha is tested before animation, so a header that reports both yields
        // WEBP_EXTENDED_WITH_ALPHA.
        return WebpSupport.isExtendedWebpHeaderWithAlpha(imageHeaderData, 0)
                ? DefaultImageTypes.WEBP_EXTENDED_WITH_ALPHA
                : WebpSupport.isAnimatedWebpHeader(imageHeaderData, 0)
                        ? DefaultImageTypes.WEBP_ANIMATED
                        : DefaultImageTypes.WEBP_EXTENDED;
    }
}

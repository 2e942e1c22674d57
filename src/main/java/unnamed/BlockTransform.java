package unnamed;

/**
 * One fixed step over a block; what it does with the two arrays is up to each implementation.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}

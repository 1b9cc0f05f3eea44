/*
 * Rebuilds the apk entry by entry into a sibling .tmp zip and then moves it over the original,
 * patching resources.arsc and every binary XML entry on the way, and afterwards rewrites the ids
 * in the R.java and R.txt text. The byte walkers write into each entry's own array through a
 * little-endian ByteBuffer that wraps it, so the bytes written out are the patched ones. table
 * hands package chunks to pkg, and pkg hands type chunks to entries; xml walks one document. Every
 * id they meet goes through swap, either directly or via value. swap reads the static a and b, so
 * main sets both before any entry is read.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Swaps two resource type ids of the app package (0x7fAA.... <-> 0x7fBB....) in a resource apk built by aapt v1,
 * and in the R.java / R.txt that aapt wrote with it.
 *
 * Why: the project keeps androidx/cardview/R.java with numeric ids whose attr type is 0x03 (as aapt2 numbers types),
 * while aapt v1 insists that attr is type 0x01. public.xml pins every other CardView id (type and entry); aapt puts
 * attr at 0x01 with the CardView entries at their indices, and this step then swaps types 0x01 and 0x03 everywhere:
 * the type chunks and the type-name pool of resources.arsc, every reference and bag key in it, and the references of
 * every compiled XML file in the apk.
 *
 * usage: java SwapTypeIds.java <app.ap_> <R.java> <R.txt> <typeA> <typeB>   (types as hex, e.g. 01 03)
 */
public class SwapTypeIds {
  /**
   * The two type ids being exchanged, parsed from hex in main; they stay 0 until main sets them.
   */
  static int a, b;

  public static void main(String[] args) throws IOException {
    a = Integer.parseInt(args[3], 16);
    b = Integer.parseInt(args[4], 16);
    Path apk = Path.of(args[0]);
    // The output goes to a sibling file because the apk is still open for reading while the new
    // entries are written.
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile in = new ZipFile(apk.toFile());
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      var entries = in.entries();
      while (entries.hasMoreElements()) {
        ZipEntry e = entries.nextElement();
        byte[] data;
        try (InputStream s = in.getInputStream(e)) { data = s.readAllBytes(); }
        String name = e.getName();
        if (name.equals("resources.arsc")) {
          table(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
        } else if (name.endsWith(".xml") && data.length > 8 && data[0] == 3 && data[1] == 0) {
          xml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), 0);
        }
        // A fresh entry is made so that no size or compressed size from the source, possibly stale
        // after patching, travels with it; entries that were not stored get the stream's default
        // method.
        ZipEntry o = new ZipEntry(name);
        // ZipOutputStream needs the size and CRC-32 of a STORED entry before its data, so both are
        // computed from the patched bytes.
        if (e.getMethod() == ZipEntry.STORED) {
          o.setMethod(ZipEntry.STORED);
          o.setSize(data.length);
          java.util.zip.CRC32 crc = new java.util.zip.CRC32();
          crc.update(data);
          o.setCrc(crc.getValue());
        }
        out.putNextEntry(o);
        out.write(data);
        out.closeEntry();
      }
    }
    // This runs only after the try block has closed both zip files.
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    for (int i = 1; i <= 2; i++) {
      Path p = Path.of(args[i]);
      Files.writeString(p, text(Files.readString(p, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
    System.out.printf("SwapTypeIds: swapped resource types 0x%02x and 0x%02x%n", a, b);
  }

  /**
   * Exchanges the type byte of an app-package id and leaves every other id unchanged; with a =
   * 0x01 and b = 0x03, 0x7f010005 becomes 0x7f030005 and back again, while 0x01010000 keeps its
   * value because its top byte is not 0x7f.
   */
  static int swap(int id) {
    if ((id >>> 24) != 0x7f) return id;
    int t = (id >>> 16) & 0xff;
    if (t == a) return (id & 0xff00ffff) | (b << 16);
    if (t == b) return (id & 0xff00ffff) | (a << 16);
    return id;
  }

  /** a Res_value at position p: size u16, res0 u8, dataType u8, data u32 */
  static void value(ByteBuffer buf, int p) {
    // Only data types 1, 2, 7 and 8 (reference, attribute and their dynamic forms) hold resource
    // ids; strings, integers, colours and the other types are left alone.
    int type = buf.get(p + 3) & 0xff;
    if (type == 1 || type == 2 || type == 7 || type == 8) buf.putInt(p + 4, swap(buf.getInt(p + 4)));
  }

  static void table(ByteBuffer buf) {
    // The header size at offset 2 gives where the first child chunk starts, and each chunk's size
    // at offset 4 steps to the next one. Only package chunks (0x0200) are opened, so the global
    // string pool passes through untouched.
    int pos = buf.getShort(2) & 0xffff;
    while (pos < buf.limit()) {
      int type = buf.getShort(pos) & 0xffff, size = buf.getInt(pos + 4);
      if (type == 0x0200) pkg(buf, pos);
      pos += size;
    }
  }

  static void pkg(ByteBuffer buf, int start) {
    int headerSize = buf.getShort(start + 2) & 0xffff, size = buf.getInt(start + 4);
    // After the 8-byte chunk header come a 4-byte package id and a 256-byte name, so the
    // type-string offset sits 268 bytes in and is relative to the package start.
    int typeStrings = start + buf.getInt(start + 8 + 4 + 256);
    // the type-name pool is indexed by type id - 1: swap the two names' offsets
    int count = buf.getInt(typeStrings + 8), poolHeader = buf.getShort(typeStrings + 2) & 0xffff;
    // Type ids start at 1, so slot a - 1 of the offsets array after the pool header names type a;
    // the exchange is skipped when either id is beyond the pool's string count.
    if (Math.max(a, b) <= count) {
      int oa = typeStrings + poolHeader + 4 * (a - 1), ob = typeStrings + poolHeader + 4 * (b - 1);
      int va = buf.getInt(oa);
      buf.putInt(oa, buf.getInt(ob));
      buf.putInt(ob, va);
      buf.putInt(typeStrings + 16, buf.getInt(typeStrings + 16) & ~1);  // no longer sorted
    }
    // Type spec chunks (0x0202) and type chunks (0x0201) both keep their type id in the byte at
    // offset 8, so that byte is exchanged in both; only type chunks carry entries to patch.
    int pos = start + headerSize;
    while (pos < start + size) {
      int type = buf.getShort(pos) & 0xffff, csize = buf.getInt(pos + 4);
      if (type == 0x0202 || type == 0x0201) {
        int id = buf.get(pos + 8) & 0xff;
        if (id == a) buf.put(pos + 8, (byte) b);
        else if (id == b) buf.put(pos + 8, (byte) a);
      }
      if (type == 0x0201) entries(buf, pos);
      pos += csize;
    }
  }

  static void entries(ByteBuffer buf, int chunk) {
    int headerSize = buf.getShort(chunk + 2) & 0xffff;
    int count = buf.getInt(chunk + 12), entriesStart = buf.getInt(chunk + 16);
    for (int i = 0; i < count; i++) {
      // Offsets come from the u32 array that follows the type chunk header and are relative to
      // entriesStart; -1 means this configuration has no entry at that index.
      int off = buf.getInt(chunk + headerSize + 4 * i);
      if (off == -1) continue;
      int e = chunk + entriesStart + off;
      int esize = buf.getShort(e) & 0xffff, flags = buf.getShort(e + 2) & 0xffff;
      // Flag bit 1 marks a map entry: the parent id is at offset 8 and the map count at 12, and
      // then come that many 12-byte maps after the entry header, each an attr id followed by a
      // Res_value.
      if ((flags & 1) != 0) {
        buf.putInt(e + 8, swap(buf.getInt(e + 8)));   // parent
        int n = buf.getInt(e + 12);
        for (int j = 0; j < n; j++) {
          int m = e + esize + 12 * j;
          buf.putInt(m, swap(buf.getInt(m)));        // bag key (an attr)
          value(buf, m + 4);
        }
      } else {
        value(buf, e + esize);
      }
    }
  }

  static void xml(ByteBuffer buf, int start) {
    int pos = start + (buf.getShort(start + 2) & 0xffff), end = start + buf.getInt(start + 4);
    while (pos < end) {
      int type = buf.getShort(pos) & 0xffff, headerSize = buf.getShort(pos + 2) & 0xffff, size = buf.getInt(pos + 4);
      if (type == 0x0180) {                          // resource map: attr ids of the attribute names
        for (int p = pos + headerSize; p < pos + size; p += 4) buf.putInt(p, swap(buf.getInt(p)));
      } else if (type == 0x0102) {                   // start element
        // attributeStart is relative to the attribute extension and attributeSize spaces the
        // records; each record holds its typed value 12 bytes in, after the namespace, name and
        // raw value.
        int ext = pos + headerSize;
        int attrStart = buf.getShort(ext + 8) & 0xffff, attrSize = buf.getShort(ext + 10) & 0xffff;
        int attrCount = buf.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < attrCount; i++) value(buf, ext + attrStart + i * attrSize + 12);
      } else if (type == 0x0104) {                   // CDATA
        // The CDATA extension holds a 4-byte string index before its typed value.
        value(buf, pos + headerSize + 4);
      }
      pos += size;
    }
  }

  static String text(String s) {
    // Only a lowercase 0x7f prefix followed by six hex digits matches, and each match is written
    // back as eight lowercase hex digits; with a = 1 and b = 3, 0x7f01ABCD becomes 0x7f03abcd,
    // while 0x7F01ABCD is left as it is.
    Matcher m = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      int id = swap((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16));
      m.appendReplacement(sb, String.format("0x%08x", id));
    }
    m.appendTail(sb);
    return sb.toString();
  }
}

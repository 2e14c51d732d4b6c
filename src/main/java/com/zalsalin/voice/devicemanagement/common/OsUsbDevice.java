/*
 * Builds a record of one USB audio device's names, capture and playback channel counts and sample
 * rates, vendor and product ids and audio input/output ids. Instances come only from the static
 * factories, because the constructor is private. One factory parses the ALSA procfs files for a
 * card and stream. One copies names and ids from a UsbDevice and uses fixed channel and rate
 * values. One reads an AudioDeviceInfo sink and optional source. After that, only the device
 * revision can be changed, through its setter.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.annotation.TargetApi;
import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class to store the properties of a USB audio device: names, channels and rates, vendor and
 * product ids, audio input id and audio output id.
 */
public class OsUsbDevice {

  /**
   * Joined with the card and device numbers, so card 1 and device 0 read
   * "/proc/asound/card1/stream0" and "/proc/asound/card1/usbid".
   */
  private static final String PATH_CARD = "/proc/asound/card";
  private static final String PATH_DEV = "/stream";
  private static final String PATH_VEN_PROD = "/usbid";

  private String mManufacturer;
  private String mProduct;

  private int[] mCaptureChannels;
  private int[] mCaptureRates;

  private int[] mPlaybackChannels;
  private int[] mPlaybackRates;

  private int mVendorId;
  private int mProductId;
  /**
   * The input and output ids stay 0 unless the AudioDeviceInfo factory sets them, and mBCDDevice
   * is set only through setDeviceRevision.
   */
  private int mInputId = 0;
  private int mOutputId = 0;
  private boolean mHasSource = false;
  private short mBCDDevice;

  private OsUsbDevice() {
  }

  /**
   * Splits on spaces, commas, periods and hyphens and drops tokens that are not integers, so "
   * 8000, 16000, 48000" gives [8000, 16000, 48000] and text with no numbers gives an empty array.
   */
  private static int[] getRates(String rateString) {
    StringTokenizer tok = new StringTokenizer(rateString, " ,.-");
    List<Integer> rates = new ArrayList<>();
    while (tok.hasMoreElements()) {
      try {
        rates.add(Integer.parseInt((String) tok.nextElement()));
      } catch (NumberFormatException e) {
      }
    }

    int[] ret = new int[rates.size()];
    for (int i = 0; i < rates.size(); i++) {
      ret[i] = Integer.valueOf(rates.get(i));
    }
    return ret;
  }

  /**
   * Returns null when the stream file is missing or cannot be read. A missing usbid file still
   * returns the device, with vendor and product ids left at 0.
   */
  public static OsUsbDevice getUsbAudioDevice(int card, int device) {
    File streamFile = new File(PATH_CARD + card + PATH_DEV + device);
    if (!streamFile.exists()) {
      return null;
    }

    OsUsbDevice dev = new OsUsbDevice();

    try {
      BufferedReader br = new BufferedReader(new FileReader(streamFile));

      String line = br.readLine();
      // The first line is split as "<manufacturer> <product> at ...", so "Foo Bar Mic at usb-..."
      // gives manufacturer "Foo" and product "Bar Mic". If there is no " at" after the first
      // space, or the file is empty, both names stay null.
      int spaceOffset = line != null ? line.indexOf(" ") : -1;
      int atOffset = line != null ? line.indexOf(" at") : -1;
      String manufacturer = null;
      String product = null;
      int[] captureRates = null;
      int[] captureChannels= null;
      int[] playbackRates = null;
      int[] playbackChannels = null;

      if ((spaceOffset != -1) && (atOffset > spaceOffset)) {
        manufacturer = line.substring(0, spaceOffset);
        product = line.substring(spaceOffset + 1, atOffset);
      }
      // After a "Playback:" or "Capture:" header, the inner loop reads the lines that follow until
      // it finds a "Rates:" line. If the same section appears again later, the later values
      // replace the earlier ones.
      while ((line = br.readLine()) != null) {
        if (line.indexOf("Playback:") != -1) {
          while ((line = br.readLine()) != null) {
            if (line.indexOf("Channels:") != -1) {
              // Takes the text after the first space following "Channels:", so "    Channels: 2"
              // gives 2. A value that does not parse leaves the previous array, or null, in place.
              int channel_offset = line.indexOf(" ", line.indexOf("Channels:"));
              try {
                playbackChannels = new int[] { Integer.parseInt(line.substring(channel_offset + 1)) };
              }
              catch (NumberFormatException e) {}
            }
            else if (line.indexOf("Rates:") != -1) {
              int rates_offset = line.indexOf(" ", line.indexOf("Rates:"));
              // The substring keeps the leading space, which getRates discards as a delimiter.
              String rates = line.substring(rates_offset);
              playbackRates = getRates(rates);
              break;
            }
          }
        } else if (line.indexOf("Capture:") != -1) {
          while ((line = br.readLine()) != null) {
            if (line.indexOf("Channels:") != -1) {
              int channel_offset = line.indexOf(" ", line.indexOf("Channels:"));
              try {
                captureChannels = new int[] { Integer.parseInt(line.substring(channel_offset + 1)) };
              }
              catch (NumberFormatException e) {}
            } else if (line.indexOf("Rates:") != -1) {
              int rates_offset = line.indexOf(" ", line.indexOf("Rates:"));
              String rates = line.substring(rates_offset);
              captureRates = getRates(rates);
              break;
            }
          }
        }
      }

      dev.mManufacturer = manufacturer;
      dev.mProduct = product;

      dev.mCaptureChannels = captureChannels;
      dev.mCaptureRates =  captureRates;

      dev.mPlaybackChannels = playbackChannels;
      dev.mPlaybackRates = playbackRates;

      // A device counts as having a source only when both capture channels and capture rates were
      // found in the stream file.
      if ((dev.mCaptureChannels != null) && (dev.mCaptureRates != null)) {
        dev.mHasSource = true;
      }
      br.close();
    } catch (IOException e) {
      return null;
    }

    File vidpidFile =  new File(PATH_CARD+ card + PATH_VEN_PROD);

    if (!vidpidFile.exists()) {
      return dev;
    }

    try {
      BufferedReader br = new BufferedReader(new FileReader(vidpidFile));

      String line = br.readLine();
      // The usbid line holds hex vendor and product ids split by a colon, so "1a2b:3c4d" gives
      // 6699 and 15437. A half that does not parse becomes 0, and a line with no colon leaves both
      // ids at 0.
      int colonOffset = line != null ? line.indexOf(":") : -1;
      int vendorId = 0, productId  = 0;

      if ((colonOffset != -1)) {
        String vid=  line.substring(0, colonOffset);
        String pid = line.substring(colonOffset + 1);
        try {
          vendorId = Integer.parseInt(vid, 16);
        }
        catch (NumberFormatException e) {
          vendorId = 0;
        }
        try {
          productId = Integer.parseInt(pid, 16);
        }
        catch (NumberFormatException e) {
          productId = 0;
        }
      }

      dev.mVendorId = vendorId;
      dev.mProductId = productId;

      br.close();
    } catch (IOException e) {
      return null;
    }

    return dev;
  }

  public int[] getCaptureChannels() {
    return mCaptureChannels;
  }

  public int[] getCaptureRates() {
    return mCaptureRates;
  }

  public short getDeviceRevision() {
    return mBCDDevice;
  }

  public int getInputId() {
    return mInputId;
  }

  public String getManufacturerName() {
    return mManufacturer;
  }

  public int getOutputId() {
    return mOutputId;
  }

  public int[] getPlaybackChannels() {
    return mPlaybackChannels;
  }

  public int[] getPlaybackRates() {
    return mPlaybackRates;
  }

  public int getProductId() {
    return mProductId;
  }

  public String getProductName() {
    return mProduct;
  }

  public int getVendorId() {
    return mVendorId;
  }

  public boolean hasSource() {
    return mHasSource;
  }

  public void setDeviceRevision(short dev) {
    mBCDDevice = dev;
  }

  @Override
  public String toString() {
    return "USBDevice{" + "mManufacturer=" + mManufacturer + ", mName='" + mProduct + '\'' + ", mInputId='" +
            mInputId + '\'' + ", mOutputId='" + mOutputId + '\'' + ", mHasSource=" + mHasSource + ", mCaptureChannels=" +
            Arrays.toString(mCaptureChannels) + ", mCaptureRates=" + Arrays.toString(mCaptureRates) +
            ", mPlaybackChannels=" + Arrays.toString(mPlaybackChannels) +
            ", mPlaybackRates=" + Arrays.toString(mPlaybackRates) + '}';
  }

  /**
   * Takes the names and ids from the UsbDevice and sets 2 channels on both directions, a 32000 Hz
   * capture rate and a 48000 Hz playback rate. The input and output ids stay 0, and mHasSource is
   * left false.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  static public OsUsbDevice getUsbAudioDevice(UsbDevice usbDevice) {
    OsUsbDevice dev = new OsUsbDevice();

    dev.mManufacturer = usbDevice.getManufacturerName();
    dev.mProduct = usbDevice.getProductName();

    dev.mCaptureChannels = new int[] { 2 };
    dev.mCaptureRates = new int[1];
    dev.mCaptureRates[0] = 32000;

    dev.mPlaybackChannels = new int[] { 2 };
    dev.mPlaybackRates = new int[1];
    dev.mPlaybackRates[0] = 48000;

    dev.mVendorId = usbDevice.getVendorId();
    dev.mProductId = usbDevice.getProductId();

    return dev;
  }

  /**
   * Takes the output id and product name from the sink and sets the manufacturer to an empty
   * string. Note the argument order: pid comes before vid.
   */
  @TargetApi(Build.VERSION_CODES.M)
  static public OsUsbDevice getUsbAudioDevice(AudioDeviceInfo sink, AudioDeviceInfo source, int pid, int vid) {
    OsUsbDevice dev = new OsUsbDevice();

    dev.mOutputId = sink.getId();
    
    dev.mManufacturer = "";
    dev.mProduct = sink.getProductName().toString();

    dev.mOutputId = sink.getId();

    if (source != null) {
      int[] sourceChannelCounts;
      int [] sourceSampleRates;
      sourceChannelCounts = source.getChannelCounts();
      sourceSampleRates = source.getSampleRates();
      // An empty list from the source is replaced by 1 channel and 44100 Hz.
      dev.mCaptureChannels = (sourceChannelCounts.length == 0) ? new int[] { 1 } : sourceChannelCounts;
      dev.mCaptureRates = (sourceSampleRates.length == 0) ? new int[] { 44100 } : sourceSampleRates;
      dev.mInputId = source.getId();
      dev.mHasSource = true;
    }
    else
    {
      // With no source, the capture arrays are empty rather than null, and the input id is 0.
      dev.mInputId = 0;
      dev.mCaptureChannels = new int[] { };
      dev.mCaptureRates = new int[] { };
      dev.mHasSource = false;
    }
    int [] sinkChannelCounts = sink.getChannelCounts();
    int [] sinkSampleRates = sink.getSampleRates();

    // An empty list from the sink is replaced by 2 channels and 44100 Hz.
    dev.mPlaybackChannels = (sinkChannelCounts.length == 0) ? new int[] { 2 } : sinkChannelCounts;
    dev.mPlaybackRates = (sinkSampleRates.length == 0) ? new int[] { 44100 } : sinkSampleRates;

    dev.mVendorId = vid;
    dev.mProductId = pid;

    return dev;
  }
}

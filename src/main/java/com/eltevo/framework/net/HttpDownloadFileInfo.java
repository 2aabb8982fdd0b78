/*
 * Records which byte ranges of one HTTP download have arrived and hands out the gaps that are
 * still missing. fileRanges holds inclusive FileRange entries that are sorted and do not overlap.
 * addRange merges each newly written span into the list, allocationFileRange scans the gaps
 * between entries, and isSuccess reports when one entry covers the whole file. Every method that
 * touches the list locks on the list itself, so download threads can call them at the same time.
 */
package com.eltevo.framework.net;

import java.util.LinkedList;

public class HttpDownloadFileInfo {
	private String url;
	private String filePath;
	private long fileSize;
	private long lastModified;
	private boolean isSupportRange;
	/**
	 * Kept sorted by beginPos. Only addRange changes the list, and it merges spans that overlap or
	 * touch, so two neighbouring entries always have at least one byte between them.
	 */
	private LinkedList<FileRange> fileRanges = new LinkedList<FileRange>();

	public String getUrl() {
		return url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isSupportRange() {
		return isSupportRange;
	}

	public HttpDownloadFileInfo(String url, long fileSize, long lastModified,
			boolean isSupportRange) {
		super();
		this.url = url;
		this.fileSize = fileSize;
		this.lastModified = lastModified;
		this.isSupportRange = isSupportRange;
	}

	/**
	 * Merges [beginPos, endPos] with every entry it overlaps or touches. Returns false when an
	 * existing entry reaches past endPos, which means the span ran into data already held. E.g.
	 * with [0-99] and [200-299], addRange(100,199) leaves one entry [0-299] and returns false.
	 */
	public boolean addRange(long beginPos, long endPos) {
		synchronized (fileRanges) {
			boolean result = true;
			int beginLocation = getBeginPosLocation(beginPos);
			int endLocation = getEndPosLocation(endPos);
			long nBeginPos;
			if (beginLocation == fileRanges.size()) {
				nBeginPos = beginPos;
			} else {
				nBeginPos = Math.min(fileRanges.get(beginLocation).beginPos,
						beginPos);
			}
			long nEndPos;
			if (endLocation == -1) {
				nEndPos = endPos;
			} else {
				nEndPos = Math.max(fileRanges.get(endLocation).endPos, endPos);
			}
			if (endPos != nEndPos) {
				result = false;
			}
			// Removes the entries from beginLocation to endLocation. When the span falls inside a
			// gap, endLocation is beginLocation - 1, so nothing is removed and the new entry is
			// only inserted.
			for (int i = 0; i < endLocation - beginLocation + 1; i++) {
				fileRanges.remove(beginLocation);
			}
			fileRanges.add(beginLocation, new FileRange(nBeginPos, nEndPos));
			return result;
		}
	}

	/**
	 * Returns the first gap in file order that is at least minSize bytes long, counting the tail
	 * after the last entry, or null if there is none. E.g. with fileSize 10 and entry [2-4],
	 * minSize 2 gives [0-1] and minSize 3 gives [5-9].
	 */
	public FileRange allocationFileRange(long minSize) {
		FileRange range = null;
		synchronized (fileRanges) {
			long lastEndPost = 0;
			for (int i = 0; i < fileRanges.size(); i++) {
				FileRange fileRange = fileRanges.get(i);
				long size = fileRange.beginPos - lastEndPost;
				long position = lastEndPost;
				lastEndPost = fileRange.endPos + 1;
				if (size >= minSize) {
					range = new FileRange(position, fileRange.beginPos - 1);
					break;
				}
			}
			if (range == null) {
				if (fileRanges.size() == 0) {
					if (fileSize >= minSize) {
						// 没有找到,从头到尾
						range = new FileRange(0, fileSize - 1);
					}
				} else {
					long size = fileSize - lastEndPost;
					if (size >= minSize) {
						range = new FileRange(lastEndPost, fileSize - 1);
					}
				}
			}
			return range;
		}
	}

	public boolean isSuccess() {
		synchronized (fileRanges) {
			if (fileRanges.size() == 1) {
				FileRange fileRange = fileRanges.get(0);
				if (fileRange.beginPos == 0
						&& fileRange.endPos == fileSize - 1) {
					return true;
				}

			}
			return false;
		}
	}

	/**
	 * Index of the first entry that overlaps or touches beginPos, or size() when beginPos lies
	 * past all of them.
	 */
	private int getBeginPosLocation(long beginPos) {
		for (int i = 0; i < fileRanges.size(); i++) {
			FileRange fileRange = fileRanges.get(i);
			if (beginPos <= fileRange.endPos + 1) {
				return i;
			}
		}
		return fileRanges.size();
	}

	/**
	 * Index of the last entry that overlaps or touches endPos, or -1 when endPos lies before all
	 * of them.
	 */
	private int getEndPosLocation(long endPos) {
		for (int i = fileRanges.size() - 1; i >= 0; i--) {
			FileRange fileRange = fileRanges.get(i);
			if (endPos >= fileRange.beginPos - 1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Both positions are inclusive byte offsets.
	 */
	public class FileRange {
		long beginPos;
		long endPos;

		public long getBeginPos() {
			return beginPos;
		}

		public long getEndPos() {
			return endPos;
		}

		public FileRange(long beginPos, long endPos) {
			super();
			this.beginPos = beginPos;
			this.endPos = endPos;
		}

	}
}
